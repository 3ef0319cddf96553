package com.t3.pay.common

/**
 * The web payments WebPayActivity hosts: UnionPay's pay page or China Merchants Bank's (CMB).
 */
enum class WebPayType {
    WEB_PAY_UNION,
    WEB_PAY_CMB
}
