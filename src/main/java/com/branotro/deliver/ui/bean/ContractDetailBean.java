/*
 * Read-only detail of a shop's signed contract: id, status string, shop name and the delivery
 * solution it covers. DeliverSolution groups the solution's name, team, service days and a list of
 * Detail entries. Each Detail gives one time slot's group, scope description, time range and fee,
 * plus step-price data. Detail is also reused by DeliverPlanListBean.
 */
package com.branotro.deliver.ui.bean;

import java.util.List;

/**
 * 店铺签约合同详情
 */
public class ContractDetailBean extends BaseBean {
    private int id;
    private String status;
    private String shopName;
    private DeliverSolution deliverSolution;

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getShopName() {
        return shopName;
    }

    public DeliverSolution getDeliverSolution() {
        return deliverSolution;
    }

    /**
     * 合同所签的配送方案
     */
    public static class DeliverSolution extends BaseBean {
        private String solName;
        private String teamName;
        /**
         * An Integer, so it stays null when unset rather than reading as zero.
         */
        private Integer serviceDays;
        private List<Detail> details;

        public String getSolName() {
            return solName;
        }

        public String getTeamName() {
            return teamName;
        }

        public Integer getServiceDays() {
            return serviceDays;
        }

        public List<Detail> getDetails() {
            return details;
        }

        /**
         * 方案中一个配送时段的分组与费用
         */
        public static class Detail extends BaseBean {
            private String groupName;
            private String scopeValueDesc;
            private String deliverTimeRange;
            /**
             * The fee is kept as a string, unlike DeliverSolutionBean.TimeFeeRange, which holds it
             * as an Integer.
             */
            private String deliverFee;
            /**
             * The switch and the stepPrices list are read separately; nothing here ties one to the
             * other.
             */
            private boolean stepPriceSwitch;
            private List<StepPricesBean> stepPrices;

            public String getGroupName() {
                return groupName;
            }

            public String getScopeValueDesc() {
                return scopeValueDesc;
            }

            public String getDeliverTimeRange() {
                return deliverTimeRange;
            }

            public String getDeliverFee() {
                return deliverFee;
            }

            public boolean isStepPriceSwitch() {
                return stepPriceSwitch;
            }

            public List<StepPricesBean> getStepPrices() {
                return stepPrices;
            }
        }
    }
}
