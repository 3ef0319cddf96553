/*
 * Holds the int identifiers of XML resources, read by name as R$xml.file_paths.
 */
package com.briletia.passenger.login;

public final class R$xml {
    /**
     * 2132017152 is 0x7F140000; its type byte 0x14 differs from the 0x11 of R$string, so these
     * identifiers never clash with string ones.
     */
    public static final int file_paths = 2132017152;
    public static final int network_security_config = 2132017155;
    public static final int standalone_badge = 2132017158;
    public static final int standalone_badge_gravity_bottom_end = 2132017159;
    public static final int standalone_badge_gravity_bottom_start = 2132017160;
    public static final int standalone_badge_gravity_top_start = 2132017161;
    public static final int standalone_badge_offset = 2132017162;
    public static final int upgrade_file_path = 2132017163;
}
