/*
 * Describes a team (id and name) tied to a business-zone id and passes it between Android
 * components as a Parcelable. The public constructor takes bizZoneId as a primitive int, so it is
 * never null on that path. A null can only arrive through setBizZoneId or from a parcel whose
 * presence byte is 0.
 */
package com.branotro.deliver.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class TeamListBean implements Parcelable {

  private Integer bizZoneId; // 商圈id

  private Integer teamId;

  private String teamName;

  public TeamListBean(int bizZoneId, Integer teamId, String teamName) {
    this.teamId = teamId;
    this.teamName = teamName;
    this.bizZoneId = bizZoneId;
  }

  public Integer getBizZoneId() {
    return bizZoneId;
  }

  public Integer getTeamId() {
    return teamId;
  }

  public String getTeamName() {
    return teamName;
  }

  public void setBizZoneId(Integer bizZoneId) {
    this.bizZoneId = bizZoneId;
  }

  public void setTeamId(Integer teamId) {
    this.teamId = teamId;
  }

  public void setTeamName(String teamName) {
    this.teamName = teamName;
  }

  @Override
  public String toString() {
    return "TeamListBean{" + "teamId=" + teamId + ", teamName='" + teamName + '\'' + '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The write order is teamId, teamName, bizZoneId, which differs from the declaration order, and
   * the Parcel constructor reads in this same order. Each Integer gets a presence byte first. For
   * example, teamId=null and bizZoneId=5 write byte 0, the name, byte 1, int 5.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (teamId == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeInt(teamId);
    }
    dest.writeString(teamName);
    if (bizZoneId == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeInt(bizZoneId);
    }
  }

  protected TeamListBean(Parcel in) {
    if (in.readByte() == 0) {
      teamId = null;
    } else {
      teamId = in.readInt();
    }
    teamName = in.readString();
    if (in.readByte() == 0) {
      bizZoneId = null;
    } else {
      bizZoneId = in.readInt();
    }
  }

  public static final Creator<TeamListBean> CREATOR = new Creator<TeamListBean>() {
    @Override
    public TeamListBean createFromParcel(Parcel in) {
      return new TeamListBean(in);
    }

    @Override
    public TeamListBean[] newArray(int size) {
      return new TeamListBean[size];
    }
  };
}
