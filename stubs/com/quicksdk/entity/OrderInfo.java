package com.quicksdk.entity;

/**
 * Channel SDK stand-in: an order that the game hands to the SDK's payment.
 */
public class OrderInfo {
    private String cpOrderID;
    private String goodsName;
    private int count;
    private double amount;
    private String goodsID;
    private String goodsDesc;
    private String extrasParams;

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    /**
     * Only three fields can be read back in this stub, whereas the channel SDK's class has getters
     * for the rest too.
     */
    public String getCpOrderID() {
        return cpOrderID;
    }

    public double getAmount() {
        return amount;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    @Override
    public String toString() {
        return "OrderInfo{" + "cpOrderID=" + cpOrderID + ", "
                + "goodsName=" + goodsName + ", "
                + "count=" + count + ", "
                + "amount=" + amount + ", "
                + "goodsID=" + goodsID + ", "
                + "goodsDesc=" + goodsDesc + ", "
                + "extrasParams=" + extrasParams + "}";
    }
}
