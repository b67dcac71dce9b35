/*
 * Groups box-slot information by size, with one nested BoxBean each for the big, middle and small
 * slots; any of these stays null until set. Each nested entry keeps a charge type, discount and
 * price as strings, plus total and usable counts. Neither class extends BaseBean, so neither is
 * Serializable.
 */
package com.branotro.deliver.ui.bean;

/**
 * 箱格信息
 */
public class BoxInfoBean {

    private BoxBean big;
    private BoxBean middle;
    private BoxBean small;

    public BoxBean getBig() {
        return big;
    }

    public BoxBean getMiddle() {
        return middle;
    }

    public BoxBean getSmall() {
        return small;
    }

    public void setBig(BoxBean big) {
        this.big = big;
    }

    public void setMiddle(BoxBean middle) {
        this.middle = middle;
    }

    public void setSmall(BoxBean small) {
        this.small = small;
    }

    /**
     * A static nested class, so it needs no outer instance; code outside refers to it as
     * BoxInfoBean.BoxBean to keep it apart from the top-level BoxBean in this package.
     */
    public static class BoxBean {

        private String deliverChareType;
        private String discount;
        private String price;
        private int totalNum;
        private int usableNum;

        public String getDeliverChareType() {
            return deliverChareType;
        }

        public String getDiscount() {
            return discount;
        }

        public String getPrice() {
            return price;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getUsableNum() {
            return usableNum;
        }

        public void setDeliverChareType(String deliverChareType) {
            this.deliverChareType = deliverChareType;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public void setUsableNum(int usableNum) {
            this.usableNum = usableNum;
        }
    }
}
