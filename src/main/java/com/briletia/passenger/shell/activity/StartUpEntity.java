/*
 * Wraps one public OpenAdEntity field; @Keep stops shrinking from renaming it.
 */
package com.briletia.passenger.shell.activity;

import androidx.annotation.Keep;

@Keep
public class StartUpEntity {

    public OpenAdEntity openscreanVo;
}
