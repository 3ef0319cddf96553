package com.briletia.passenger.message.entity;

import java.io.Serializable;

/**
 * Super class of all message body.
 */

public class BaseMsgEntity implements Serializable {
}
