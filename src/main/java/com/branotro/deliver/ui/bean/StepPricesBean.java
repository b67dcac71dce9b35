/*
 * Holds one step-price entry shaped like the Javadoc sample and moves it through an Android
 * Parcel. All eight fields are written and read in one fixed sequence: an int, a double, two
 * strings, two ints, then two strings. Because of that, writeToParcel and the Parcel constructor
 * must always change together. The setters let code build an entry directly, and the getters
 * return the values unchanged.
 */
package com.branotro.deliver.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * "stepPrices": [
 * {
 * "boundary": 0,
 * "delta": 2,
 * "factor": "DISTANCE",
 * "factorDesc": "距离",
 * "id": 1,
 * "solDetailId": 9,
 * "stepUnit": "PER_KM",
 * "stepUnitDesc": "每千米"
 * }
 * ]
 */
public final class StepPricesBean implements Parcelable {
    /**
     * boundary is an int while delta is a double, so delta can hold fractional amounts and
     * boundary cannot.
     */
    private int boundary;
    private double delta;
    private String factor;
    private String factorDesc;
    private int id;
    private int solDetailId;
    private String stepUnit;
    private String stepUnitDesc;

    public int getBoundary() {
        return boundary;
    }

    public double getDelta() {
        return delta;
    }

    public String getFactor() {
        return factor;
    }

    public String getFactorDesc() {
        return factorDesc;
    }

    public int getId() {
        return id;
    }

    public int getSolDetailId() {
        return solDetailId;
    }

    public String getStepUnit() {
        return stepUnit;
    }

    public String getStepUnitDesc() {
        return stepUnitDesc;
    }

    public void setBoundary(int boundary) {
        this.boundary = boundary;
    }

    public void setDelta(double delta) {
        this.delta = delta;
    }

    public void setFactor(String factor) {
        this.factor = factor;
    }

    public void setFactorDesc(String factorDesc) {
        this.factorDesc = factorDesc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSolDetailId(int solDetailId) {
        this.solDetailId = solDetailId;
    }

    public void setStepUnit(String stepUnit) {
        this.stepUnit = stepUnit;
    }

    public void setStepUnitDesc(String stepUnitDesc) {
        this.stepUnitDesc = stepUnitDesc;
    }

    /**
     * Primitives get no null marker, so the three ints and the double always fill their slots.
     * Strings go through readString, which restores a written null as null, so any of the four
     * string fields may come back null.
     */
    protected StepPricesBean(Parcel in) {
        boundary = in.readInt();
        delta = in.readDouble();
        factor = in.readString();
        factorDesc = in.readString();
        id = in.readInt();
        solDetailId = in.readInt();
        stepUnit = in.readString();
        stepUnitDesc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Tracing the Javadoc sample: it writes 0, 2.0, DISTANCE, its description, 1, 9, PER_KM and
     * its description, in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(boundary);
        dest.writeDouble(delta);
        dest.writeString(factor);
        dest.writeString(factorDesc);
        dest.writeInt(id);
        dest.writeInt(solDetailId);
        dest.writeString(stepUnit);
        dest.writeString(stepUnitDesc);
    }

    public static final Creator<StepPricesBean> CREATOR = new Creator<StepPricesBean>() {
        @Override
        public StepPricesBean createFromParcel(Parcel in) {
            return new StepPricesBean(in);
        }

        @Override
        public StepPricesBean[] newArray(int size) {
            return new StepPricesBean[size];
        }
    };
}
