/*
 * Splits a batch outcome into three lists: fail and ignore hold ScannerBatchPick entries, each
 * with its own code, message and order ids, while okay holds plain id strings.
 */
package com.branotro.deliver.ui.bean;

import java.util.List;

public class ScannerBatchSubBean extends BaseBean{


    private List<ScannerBatchPick> fail;
    private List<ScannerBatchPick> ignore;
    private List<String> okay;

    public List<ScannerBatchPick> getFail() {
        return fail;
    }

    public List<ScannerBatchPick> getIgnore() {
        return ignore;
    }

    public List<String> getOkay() {
        return okay;
    }

    public void setFail(List<ScannerBatchPick> fail) {
        this.fail = fail;
    }

    public void setIgnore(List<ScannerBatchPick> ignore) {
        this.ignore = ignore;
    }

    public void setOkay(List<String> okay) {
        this.okay = okay;
    }
}
