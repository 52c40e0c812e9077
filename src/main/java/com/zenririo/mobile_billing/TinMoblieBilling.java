package com.zenririo.mobile_billing;

import android.content.Context;

import com.zenririo.mobile_billing.model.OrderParameters;
import com.zenririo.mobile_billing.model.OrderResultParameters;
import com.zenririo.mobile_billing.model.TinMoblieBillingInit;

/**
 * 所有运营商计费基类如联通沃业务支付,联通短信支付,联通移动基地,电信基地,移动基地
 * 
 */
public  abstract class TinMoblieBilling {

    /**
     * Each constant name must be the simple name of a subclass in this package, because
     * getInstance loads the class by reflection.
     */
    public enum BillType {
        MobileAnimation,//动画基地
        Mobile_MM,
        MobileGameBase,//游戏基地
        Telecommunications,//电信基地
        Unicom,//  联通 沃支付
    }

    public static interface IOrderResult {
        /**
         * 支付成功
         * @param parmeters 包含着当前支付的参数的一个对象
         */
        void onSuccess(OrderResultParameters parmeters);

        /**
         * 支付错误
         * @param msg 包含着错误的信息
         * @param parmeters  包含着当前支付的参数的一个对象
         */
        void onError(String msg, OrderResultParameters parmeters);

        /**
         * 支付取消
         * @param parmeters  包含着当前支付的参数的一个对象
         */
        void onCancel(OrderResultParameters parmeters);
    }


    /**
     * Single billing instance for the process, set by the first successful getInstance call.
     */
    static TinMoblieBilling s_tinMoblieBilling = null;

    protected Context mContext = null;

    /**
     * 获取计费单例
     * @param type 需要获得的计费类型
     * @throws Exception
     */
    static public  TinMoblieBilling getInstance(final BillType type) throws Exception {

        // Only the first call's type counts. Later calls return the existing instance whatever
        // type they pass.
        if(s_tinMoblieBilling == null) {
            Class<?> c = Class.forName("com.zenririo.mobile_billing." + type.toString());
            // The class needs a no-argument constructor. forName throws ClassNotFoundException
            // when no class matches the name.
            TinMoblieBilling temp = (TinMoblieBilling)  c.newInstance();
            if(temp == null) {
                throw new Exception("can't find class:com.zenririo.mobile_billing." + type.toString());
            }

            s_tinMoblieBilling = temp;
        }

        return s_tinMoblieBilling;
    }

    /**
     * Must be called before Init and order. Subclasses return false or throw while the context is
     * null.
     */
    public void setContext( Context context) {
        mContext = context;
    }


    /**
     * 初始化计费配置
     * @param parmeter 计费初始化参数实体
     * @return 初始化成功返回true,否则返回false;如联通沃业务支付返回true
     */
    abstract public boolean Init(TinMoblieBillingInit parmeter);

    /**
     * 计费接口 订单办理
     * @param parmeter
     * @param resultHandler 一个支付Handler 回调实例
     * @throws Exception
     */
    abstract public void order(final OrderParameters parmeter, final IOrderResult  resultHandler)  throws Exception;
}
