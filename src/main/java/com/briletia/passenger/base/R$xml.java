/*
 * Holds the int ids of the XML resources, all sharing the 0x7f14 prefix; each is a compile-time
 * constant, so callers embed the value itself, such as 0x7f140000 for file_paths.
 */
package com.briletia.passenger.base;

public final class R$xml {
  public static final int file_paths = 0x7f140000;

  public static final int network_security_config = 0x7f140003;

  public static final int standalone_badge = 0x7f140006;

  public static final int standalone_badge_gravity_bottom_end = 0x7f140007;

  public static final int standalone_badge_gravity_bottom_start = 0x7f140008;

  public static final int standalone_badge_gravity_top_start = 0x7f140009;

  public static final int standalone_badge_offset = 0x7f14000a;

  public static final int upgrade_file_path = 0x7f14000b;
}
