/*
 * Holds one message body with its content, title, opCode, orderType and orderUuid at the top
 * level, plus an optional nested ExtendDataEntity with the order's type fields. Both classes are
 * mutable beans whose setters store their arguments unchecked, and order stays null until setOrder
 * runs.
 */
package com.briletia.passenger.message.entity;

/**
 * 推送消息实体类
 */
public class SocketMsgDataEntity extends BaseMsgEntity {
    /**
     * 消息主体内容
     */
    private String content;
    /**
     * 订单类型orderType：1 → 快车，专车预约，工作台企业大客户，接送机
     * 2 → 表示打车
     */
    private int orderType;
    /**
     * 与pushType为1精确行为
     */
    private int opCode;
    /**
     * 订单信息
     */
    private ExtendDataEntity order;
    /**
     * 订单uuid
     */
    private String orderUuid;
    /**
     * 消息标题
     */
    private String title;

    /**
     * Getter
     */
    public String getContent() {
        return content;
    }

    /**
     * Returns 0 when the message carried no opCode, which cannot be told apart from an explicit 0.
     */
    public int getOpCode() {
        return opCode;
    }

    /**
     * Returns null until setOrder stores an order, so callers reaching into the nested fields must
     * check it first.
     */
    public ExtendDataEntity getOrder() {
        return order;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setter
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setOpCode(int opCode) {
        this.opCode = opCode;
    }

    public void setOrder(ExtendDataEntity order) {
        this.order = order;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Declared as a non-static inner class, so every instance keeps a hidden reference to a
     * SocketMsgDataEntity and can only be created through one, as in outer.new ExtendDataEntity().
     * Serializing an instance through BaseMsgEntity's Serializable also writes that outer object.
     */
    public class ExtendDataEntity extends BaseMsgEntity {
        /**
         * 拼车行程uuid
         */
        private String routeNo;
        /**
         * 普通行程：transportType 1.专车 2.打车 3.小B 4.拼车 5.接送机 6实时小B (用户订单列表类型)
         */
        private String transportType;
        /**
         * 0：企业 1：个人 4：拼车
         */
        private String typeEnt;
        /**
         * 订单受模块
         */
        private String typeModule;
        /**
         * 1：预约 0：实时
         */
        private String typeTime;
        /**
         * Kept separate from the outer orderUuid; nothing here keeps the two equal.
         */
        private String uuid;

        /**
         * ---------------------------------Getter-------------------------------
         */
        public String getRouteNo() {
            return routeNo;
        }

        /**
         * All type fields of this nested class are Strings, not ints, so comparisons such as
         * against "1" must use equals rather than ==.
         */
        public String getTransportType() {
            return transportType;
        }

        public String getTypeEnt() {
            return typeEnt;
        }

        public String getTypeModule() {
            return typeModule;
        }

        public String getTypeTime() {
            return typeTime;
        }

        public String getUuid() {
            return uuid;
        }

        /**
         * Setter
         */
        public void setRouteNo(String routeNo) {
            this.routeNo = routeNo;
        }

        public void setTransportType(String transportType) {
            this.transportType = transportType;
        }

        public void setTypeEnt(String typeEnt) {
            this.typeEnt = typeEnt;
        }

        public void setTypeModule(String typeModule) {
            this.typeModule = typeModule;
        }

        public void setTypeTime(String typeTime) {
            this.typeTime = typeTime;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
