/*
 * Carries two lists of icon-and-title items, one per airport direction, through plain accessors
 * that hand back the stored lists themselves rather than copies.
 */
package com.briletia.passenger.module.enterprise.data.entity;

import java.util.List;

public class AirportRightsEntity {

    /**
     * 接机
     */
    private List<TransferIconWords> pickTransferIconWords;
    /**
     * 送机
     */
    private List<TransferIconWords> sendTransferIconWords;

    public List<TransferIconWords> getPickTransferIconWords() {
        return pickTransferIconWords;
    }

    public List<TransferIconWords> getSendTransferIconWords() {
        return sendTransferIconWords;
    }

    public void setPickTransferIconWords(List<TransferIconWords> pickTransferIconWords) {
        this.pickTransferIconWords = pickTransferIconWords;
    }

    public void setSendTransferIconWords(List<TransferIconWords> sendTransferIconWords) {
        this.sendTransferIconWords = sendTransferIconWords;
    }

    /**
     * Non-static inner class: every instance is tied to an enclosing AirportRightsEntity, so
     * outside code can only create one through an existing outer instance.
     */
    public class TransferIconWords {
        private String iconUrl;
        private String title;

        /**
         * Named for icon but backed by iconUrl, so field-based and property-based mappers see
         * different names.
         */
        public String getIcon() {
            return iconUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setIcon(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
