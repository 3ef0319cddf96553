/*
 * Maps the names of XML resources to fixed integer IDs as static final int constants, so code can
 * refer to each resource by field name; the class has no state or methods.
 */
package com.briletia.passenger.safety;

public final class R$xml {
    public static final int file_paths = 2132017152;
    public static final int filepaths = 2132017153;
    public static final int gd_provider_paths = 2132017154;
    public static final int network_security_config = 2132017155;
    /**
     * The IDs go up by one per field, but two values are skipped after network_security_config.
     */
    public static final int standalone_badge = 2132017158;
    public static final int standalone_badge_gravity_bottom_end = 2132017159;
    public static final int standalone_badge_gravity_bottom_start = 2132017160;
    public static final int standalone_badge_gravity_top_start = 2132017161;
    public static final int standalone_badge_offset = 2132017162;
    public static final int upgrade_file_path = 2132017163;
}
