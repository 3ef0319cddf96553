package app.calendar.multi;

/**
 * Chinese month numerals used for the month tag on the first day of each month; index is the
 * month number (1-12), index 0 is unused.
 */
public final class MonthNames {
    public static final String[] NAMES = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};

    private MonthNames() {
    }
}
