/*
 * Maps each named XML resource of the library to a fixed int compile-time constant for Android
 * resource lookups. The IDs ascend with the alphabetical names, from 2132017152 to 2132017163.
 */
package com.briletia.componnetmaplib;

public final class R$xml {
    public static final int file_paths = 2132017152;
    public static final int network_security_config = 2132017155;
    public static final int standalone_badge = 2132017158;
    public static final int standalone_badge_gravity_bottom_end = 2132017159;
    public static final int standalone_badge_gravity_bottom_start = 2132017160;
    public static final int standalone_badge_gravity_top_start = 2132017161;
    public static final int standalone_badge_offset = 2132017162;
    public static final int upgrade_file_path = 2132017163;
}
