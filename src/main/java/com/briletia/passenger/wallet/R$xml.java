/*
 * Assigns fixed int identifiers to XML resource names as compile-time constants with no methods or
 * state. Every value is above every string identifier, so the two sets never overlap.
 */
package com.briletia.passenger.wallet;

public final class R$xml {
    public static final int file_paths =
    2132017152;
    public static final int network_security_config =
    2132017155;
    /**
     * The five standalone_badge entries run consecutively from 2132017158 to 2132017162.
     */
    public static final int standalone_badge =
    2132017158;
    public static final int standalone_badge_gravity_bottom_end =
    2132017159;
    public static final int standalone_badge_gravity_bottom_start =
    2132017160;
    public static final int standalone_badge_gravity_top_start =
    2132017161;
    public static final int standalone_badge_offset =
    2132017162;
    public static final int upgrade_file_path =
    2132017163;
}
