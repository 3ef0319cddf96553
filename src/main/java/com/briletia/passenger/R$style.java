/*
 * Maps style names to fixed int identifiers, one public static final int field per name, and holds
 * no mutable state and no logic beyond an empty constructor. Callers read a field to get its
 * identifier, so no method has to be called first and no call order matters. Every value shown has
 * 0x7f12 in its upper 16 bits and differs only in the lower 16 bits. The fields are listed in
 * order of their names, not of their numbers, so neighbouring declarations can be far apart in
 * value.
 */
package com.briletia.passenger;

/**
 * The '$' is a legal Java identifier character, so R$style is an ordinary top-level class name
 * here, and other source must spell it R$style. Marking the class final stops subclasses from
 * adding members. The public constructor still allows instances, but an instance carries no fields
 * and adds nothing beyond the static constants.
 */
public final class R$style {
    /**
     * This is the lowest value in the table. Splitting it shows the layout every entry follows:
     * 0x7f120000 >>> 16 gives 0x7f12, and 0x7f120000 & 0xffff gives 0. Each value stays below
     * Integer.MAX_VALUE (0x7fffffff), so it is a positive int, and signed comparisons and sorting
     * behave the same as unsigned ones.
     */
    public static final int AVLoadingIndicatorView = 0x7f120000;

    /**
     * Because the field is static, final and set by a constant expression, it is a compile-time
     * constant. javac copies the number 0x7f120001 straight into every class that reads it. If
     * this value changes, classes compiled against the old one keep the old number until they are
     * recompiled too.
     */
    public static final int AcitvityInOutAnim = 0x7f120001;

    /**
     * This value and the next differ by one (0x...02 and 0x...03) only because of where they fall
     * in this table. Nothing in this class ties one identifier to another by arithmetic, so code
     * should not derive ActivityBottomAnimPay by adding 1 to ActivityBottomAnim.
     */
    public static final int ActivityBottomAnim = 0x7f120002;

    public static final int ActivityBottomAnimPay = 0x7f120003;

    /**
     * Each field is a compile-time constant, so it can serve as a case label in a switch or as an
     * annotation element value. Two case labels with equal values would fail to compile, so keep
     * values distinct if any switch uses these fields together.
     */
    public static final int ActivityDialog = 0x7f120004;

    public static final int ActivityDialogTop = 0x7f120005;

    /**
     * Java names are case-sensitive. ActivityTransitionStyle (0x7f120006) and activity_transition
     * (0x7f120304) are separate fields with different numbers even though the names look alike, so
     * pick the exact name that is needed.
     */
    public static final int ActivityTransitionStyle = 0x7f120006;

    /**
     * Reading a constant variable such as this one does not start initialization of R$style,
     * because the number is already in the reading class. The class has no static initializer
     * anyway, so loading order has no effect on any value.
     */
    public static final int AlertDialog_AppCompat = 0x7f120007;

    public static final int AlertDialog_AppCompat_Light = 0x7f120008;

    public static final int AndroidThemeColorAccentYellow = 0x7f120009;

    public static final int Animation_AppCompat_Dialog = 0x7f12000a;

    public static final int Animation_AppCompat_DropDownUp = 0x7f12000b;

    public static final int Animation_AppCompat_Tooltip = 0x7f12000c;

    public static final int Animation_Design_BottomSheetDialog = 0x7f12000d;

    public static final int Animation_MaterialComponents_BottomSheetDialog = 0x7f12000e;

    public static final int AppKeyStyleTheme = 0x7f12000f;

    /**
     * AppTheme's low 16 bits are 0x0010, which is 16. Reflection also reaches the field:
     * getField("AppTheme").getInt(null) on R$style.class returns 0x7f120010 at run time. A changed
     * value shows up there at once, without the recompile that inlined readers need.
     */
    public static final int AppTheme = 0x7f120010;

    public static final int AppTheme_PopupOverlay = 0x7f120011;

    /**
     * The value jumps here: the line before holds 0x7f120011 and the line after holds 0x7f120012,
     * yet this field is 0x7f1200ea (low part 234). Declarations sort names by character code, and
     * 'D' (68) comes before '_' (95), so BaseDialogStyle is placed ahead of every Base_ name
     * regardless of its number.
     */
    public static final int BaseDialogStyle = 0x7f1200ea;

    /**
     * BaseTheme (0x...eb) follows BaseDialogStyle (0x...ea) in both name order and value. The two
     * underscore-free Base names form their own small numeric run, separate from the Base_ block.
     */
    public static final int BaseTheme = 0x7f1200eb;

    /**
     * The numeric run that stopped at AppTheme_PopupOverlay (0x...11) picks up again here at
     * 0x...12. The two fields between them belong to a later part of the number range.
     */
    public static final int Base_AlertDialog_AppCompat = 0x7f120012;

    public static final int Base_AlertDialog_AppCompat_Light = 0x7f120013;

    public static final int Base_Animation_AppCompat_Dialog = 0x7f120014;

    public static final int Base_Animation_AppCompat_DropDownUp = 0x7f120015;

    public static final int Base_Animation_AppCompat_Tooltip = 0x7f120016;

    /**
     * Base_CardView is 0x7f120017, and the field CardView further down is 0x7f1200ef. A shared
     * name ending does not mean a shared value, so each name must be used as it is written.
     */
    public static final int Base_CardView = 0x7f120017;

    /**
     * Here declaration order and value order swap: this field is 0x...19 but comes before
     * Base_DialogWindowTitle_AppCompat at 0x...18. After the common prefix
     * "Base_DialogWindowTitle", 'B' (66) sorts before '_' (95). New fields should go in by the
     * same character-code rule so the names stay easy to find.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 0x7f120019;

    public static final int Base_DialogWindowTitle_AppCompat = 0x7f120018;

    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 0x7f12001a;

    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 0x7f12001b;

    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 0x7f12001c;

    /**
     * From here down to Base_TextAppearance_Widget_AppCompat_Toolbar_Title, the values run without
     * gaps. The span is 0x1d to 0x50, which is 0x33 + 1 = 52 values, and that matches the 52
     * fields declared in this stretch.
     */
    public static final int Base_TextAppearance_AppCompat = 0x7f12001d;

    public static final int Base_TextAppearance_AppCompat_Body1 = 0x7f12001e;

    public static final int Base_TextAppearance_AppCompat_Body2 = 0x7f12001f;

    public static final int Base_TextAppearance_AppCompat_Button = 0x7f120020;

    public static final int Base_TextAppearance_AppCompat_Caption = 0x7f120021;

    public static final int Base_TextAppearance_AppCompat_Display1 = 0x7f120022;

    public static final int Base_TextAppearance_AppCompat_Display2 = 0x7f120023;

    public static final int Base_TextAppearance_AppCompat_Display3 = 0x7f120024;

    public static final int Base_TextAppearance_AppCompat_Display4 = 0x7f120025;

    public static final int Base_TextAppearance_AppCompat_Headline = 0x7f120026;

    public static final int Base_TextAppearance_AppCompat_Inverse = 0x7f120027;

    public static final int Base_TextAppearance_AppCompat_Large = 0x7f120028;

    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x7f120029;

    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f12002a;

    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f12002b;

    public static final int Base_TextAppearance_AppCompat_Medium = 0x7f12002c;

    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x7f12002d;

    public static final int Base_TextAppearance_AppCompat_Menu = 0x7f12002e;

    public static final int Base_TextAppearance_AppCompat_SearchResult = 0x7f12002f;

    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f120030;

    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x7f120031;

    public static final int Base_TextAppearance_AppCompat_Small = 0x7f120032;

    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x7f120033;

    public static final int Base_TextAppearance_AppCompat_Subhead = 0x7f120034;

    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x7f120035;

    public static final int Base_TextAppearance_AppCompat_Title = 0x7f120036;

    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x7f120037;

    public static final int Base_TextAppearance_AppCompat_Tooltip = 0x7f120038;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f120039;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f12003a;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f12003b;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f12003c;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f12003d;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f12003e;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f12003f;

    public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x7f120040;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f120041;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x7f120042;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f120043;

    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x7f120044;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f120045;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f120046;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f120047;

    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x7f120048;

    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f120049;

    public static final int Base_TextAppearance_MaterialComponents_Badge = 0x7f12004a;

    public static final int Base_TextAppearance_MaterialComponents_Button = 0x7f12004b;

    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 0x7f12004c;

    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 0x7f12004d;

    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f12004e;

    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f12004f;

    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f120050;

    /**
     * Values jump from 0x...50 to 0x...72 here because the Base_Theme_ fields, which hold 0x51 to
     * 0x71, are declared after this block. The names first differ where "Base_ThemeO" has 'O' (79)
     * and "Base_Theme_" has '_' (95), so the Overlay names are listed first.
     */
    public static final int Base_ThemeOverlay_AppCompat = 0x7f120072;

    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x7f120073;

    public static final int Base_ThemeOverlay_AppCompat_Dark = 0x7f120074;

    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f120075;

    public static final int Base_ThemeOverlay_AppCompat_Dialog = 0x7f120076;

    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x7f120077;

    public static final int Base_ThemeOverlay_AppCompat_Light = 0x7f120078;

    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 0x7f120079;

    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f12007a;

    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x7f12007b;

    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x7f12007c;

    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f12007d;

    /**
     * Base_Theme_AppCompat takes 0x...51, the number right after the last Base_TextAppearance
     * value (0x...50). This confirms that the Overlay block just above was placed out of numeric
     * order, not that numbers are missing.
     */
    public static final int Base_Theme_AppCompat = 0x7f120051;

    public static final int Base_Theme_AppCompat_CompactMenu = 0x7f120052;

    public static final int Base_Theme_AppCompat_Dialog = 0x7f120053;

    /**
     * DialogWhenLarge (0x...57) is declared before Dialog_Alert (0x...54), although it is
     * numerically later. After "Dialog", 'W' (87) sorts before '_' (95).
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x7f120057;

    public static final int Base_Theme_AppCompat_Dialog_Alert = 0x7f120054;

    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x7f120055;

    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x7f120056;

    public static final int Base_Theme_AppCompat_Light = 0x7f120058;

    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x7f120059;

    public static final int Base_Theme_AppCompat_Light_Dialog = 0x7f12005a;

    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x7f12005e;

    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x7f12005b;

    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x7f12005c;

    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x7f12005d;

    /**
     * Base_Theme_MaterialComponents starts at 0x...5f, straight after the last
     * Base_Theme_AppCompat value, Light_DialogWhenLarge at 0x...5e.
     */
    public static final int Base_Theme_MaterialComponents = 0x7f12005f;

    public static final int Base_Theme_MaterialComponents_Bridge = 0x7f120060;

    public static final int Base_Theme_MaterialComponents_CompactMenu = 0x7f120061;

    public static final int Base_Theme_MaterialComponents_Dialog = 0x7f120062;

    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 0x7f120067;

    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 0x7f120063;

    public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 0x7f120064;

    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 0x7f120065;

    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 0x7f120066;

    public static final int Base_Theme_MaterialComponents_Light = 0x7f120068;

    public static final int Base_Theme_MaterialComponents_Light_Bridge = 0x7f120069;

    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 0x7f12006a;

    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f12006b;

    public static final int Base_Theme_MaterialComponents_Light_Dialog = 0x7f12006c;

    /**
     * At 0x...71 this is the highest Base_Theme_ value. The number after it, 0x...72, is
     * Base_ThemeOverlay_AppCompat, declared earlier in the file.
     */
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 0x7f120071;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 0x7f12006d;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f12006e;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 0x7f12006f;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 0x7f120070;

    /**
     * The Overlay-before-Theme pattern repeats within the V14 names. The ThemeOverlay fields here
     * hold 0x87 to 0x89, while the Base_V14_Theme_ fields declared after them hold the lower 0x7e
     * to 0x86.
     */
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x7f120087;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f120088;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f120089;

    public static final int Base_V14_Theme_MaterialComponents = 0x7f12007e;

    public static final int Base_V14_Theme_MaterialComponents_Bridge = 0x7f12007f;

    public static final int Base_V14_Theme_MaterialComponents_Dialog = 0x7f120080;

    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 0x7f120081;

    public static final int Base_V14_Theme_MaterialComponents_Light = 0x7f120082;

    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 0x7f120083;

    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f120084;

    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 0x7f120085;

    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f120086;

    /**
     * This single V21 ThemeOverlay field is 0x...92, one past the last Base_V21_Theme_ value
     * (Light_Dialog, 0x...91), even though it is declared before them.
     */
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x7f120092;

    public static final int Base_V21_Theme_AppCompat = 0x7f12008a;

    public static final int Base_V21_Theme_AppCompat_Dialog = 0x7f12008b;

    public static final int Base_V21_Theme_AppCompat_Light = 0x7f12008c;

    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x7f12008d;

    public static final int Base_V21_Theme_MaterialComponents = 0x7f12008e;

    public static final int Base_V21_Theme_MaterialComponents_Dialog = 0x7f12008f;

    public static final int Base_V21_Theme_MaterialComponents_Light = 0x7f120090;

    public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 0x7f120091;

    /**
     * The V22, V23, V26 and V28 groups each take two or three consecutive values, 0x93 through
     * 0x9b. Name order and value order agree across this stretch.
     */
    public static final int Base_V22_Theme_AppCompat = 0x7f120093;

    public static final int Base_V22_Theme_AppCompat_Light = 0x7f120094;

    public static final int Base_V23_Theme_AppCompat = 0x7f120095;

    public static final int Base_V23_Theme_AppCompat_Light = 0x7f120096;

    public static final int Base_V26_Theme_AppCompat = 0x7f120097;

    public static final int Base_V26_Theme_AppCompat_Light = 0x7f120098;

    public static final int Base_V26_Widget_AppCompat_Toolbar = 0x7f120099;

    public static final int Base_V28_Theme_AppCompat = 0x7f12009a;

    public static final int Base_V28_Theme_AppCompat_Light = 0x7f12009b;

    /**
     * The V7 names come after the V28 names because the digits are compared as characters: '7'
     * (55) is greater than '2' (50). In value they also follow V28, starting at 0x...9c.
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x7f1200a0;

    public static final int Base_V7_Theme_AppCompat = 0x7f12009c;

    public static final int Base_V7_Theme_AppCompat_Dialog = 0x7f12009d;

    public static final int Base_V7_Theme_AppCompat_Light = 0x7f12009e;

    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x7f12009f;

    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x7f1200a1;

    public static final int Base_V7_Widget_AppCompat_EditText = 0x7f1200a2;

    public static final int Base_V7_Widget_AppCompat_Toolbar = 0x7f1200a3;

    /**
     * Base_Widget_AppCompat_ActionBar is 0x...a4, right after the last Base_V7_Widget value
     * (Toolbar, 0x...a3). The widget styles continue from there in order.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 0x7f1200a4;

    public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x7f1200a5;

    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x7f1200a6;

    public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x7f1200a7;

    public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x7f1200a8;

    public static final int Base_Widget_AppCompat_ActionButton = 0x7f1200a9;

    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x7f1200aa;

    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x7f1200ab;

    public static final int Base_Widget_AppCompat_ActionMode = 0x7f1200ac;

    public static final int Base_Widget_AppCompat_ActivityChooserView = 0x7f1200ad;

    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x7f1200ae;

    public static final int Base_Widget_AppCompat_Button = 0x7f1200af;

    /**
     * ButtonBar (0x...b5) is declared before Button_Borderless (0x...b0). After "Button", 'B' (66)
     * sorts before '_' (95), which reverses the numeric order here.
     */
    public static final int Base_Widget_AppCompat_ButtonBar = 0x7f1200b5;

    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x7f1200b6;

    public static final int Base_Widget_AppCompat_Button_Borderless = 0x7f1200b0;

    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x7f1200b1;

    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f1200b2;

    public static final int Base_Widget_AppCompat_Button_Colored = 0x7f1200b3;

    public static final int Base_Widget_AppCompat_Button_Small = 0x7f1200b4;

    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x7f1200b7;

    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x7f1200b8;

    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x7f1200b9;

    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x7f1200ba;

    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x7f1200bb;

    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x7f1200bc;

    public static final int Base_Widget_AppCompat_EditText = 0x7f1200bd;

    public static final int Base_Widget_AppCompat_ImageButton = 0x7f1200be;

    public static final int Base_Widget_AppCompat_Light_ActionBar = 0x7f1200bf;

    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x7f1200c0;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x7f1200c1;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x7f1200c2;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f1200c3;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x7f1200c4;

    public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x7f1200c5;

    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f1200c6;

    public static final int Base_Widget_AppCompat_ListMenuView = 0x7f1200c7;

    public static final int Base_Widget_AppCompat_ListPopupWindow = 0x7f1200c8;

    public static final int Base_Widget_AppCompat_ListView = 0x7f1200c9;

    public static final int Base_Widget_AppCompat_ListView_DropDown = 0x7f1200ca;

    public static final int Base_Widget_AppCompat_ListView_Menu = 0x7f1200cb;

    public static final int Base_Widget_AppCompat_PopupMenu = 0x7f1200cc;

    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x7f1200cd;

    public static final int Base_Widget_AppCompat_PopupWindow = 0x7f1200ce;

    public static final int Base_Widget_AppCompat_ProgressBar = 0x7f1200cf;

    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x7f1200d0;

    public static final int Base_Widget_AppCompat_RatingBar = 0x7f1200d1;

    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x7f1200d2;

    public static final int Base_Widget_AppCompat_RatingBar_Small = 0x7f1200d3;

    public static final int Base_Widget_AppCompat_SearchView = 0x7f1200d4;

    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x7f1200d5;

    public static final int Base_Widget_AppCompat_SeekBar = 0x7f1200d6;

    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 0x7f1200d7;

    public static final int Base_Widget_AppCompat_Spinner = 0x7f1200d8;

    public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x7f1200d9;

    public static final int Base_Widget_AppCompat_TextView = 0x7f1200da;

    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x7f1200db;

    public static final int Base_Widget_AppCompat_Toolbar = 0x7f1200dc;

    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x7f1200dd;

    /**
     * This is the only Design entry among the Base_Widget fields, at 0x...de. It sits between the
     * last AppCompat widget (0x...dd) and the first MaterialComponents widget (0x...df).
     */
    public static final int Base_Widget_Design_TabLayout = 0x7f1200de;

    public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 0x7f1200df;

    public static final int Base_Widget_MaterialComponents_CheckedTextView = 0x7f1200e0;

    public static final int Base_Widget_MaterialComponents_Chip = 0x7f1200e1;

    public static final int Base_Widget_MaterialComponents_PopupMenu = 0x7f1200e2;

    public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 0x7f1200e3;

    public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x7f1200e4;

    public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 0x7f1200e5;

    public static final int Base_Widget_MaterialComponents_Slider = 0x7f1200e6;

    public static final int Base_Widget_MaterialComponents_TextInputEditText = 0x7f1200e7;

    public static final int Base_Widget_MaterialComponents_TextInputLayout = 0x7f1200e8;

    /**
     * Base_Widget_MaterialComponents_TextView is 0x...e9. The next number, 0x...ea, belongs to
     * BaseDialogStyle, declared near the top, which closes the gap described there.
     */
    public static final int Base_Widget_MaterialComponents_TextView = 0x7f1200e9;

    /**
     * BottomSheetDialogStyle is 0x...ec, one past BaseTheme (0x...eb). From here the
     * underscore-free custom names mostly rise in value along with their declaration order.
     */
    public static final int BottomSheetDialogStyle = 0x7f1200ec;

    public static final int BtnLoginStyle = 0x7f1200ed;

    public static final int BtnPurleStyle = 0x7f1200ee;

    /**
     * CardView (0x...ef), CardView_Dark (0x...f0) and CardView_Light (0x...f1) are consecutive
     * here. The similarly named Base_CardView (0x...17) is far away and is a different identifier.
     */
    public static final int CardView = 0x7f1200ef;

    public static final int CardView_Dark = 0x7f1200f0;

    public static final int CardView_Light = 0x7f1200f1;

    public static final int CommonTimeShowViewStyle = 0x7f1200f2;

    public static final int CustomizeDialog = 0x7f1200f3;

    /**
     * DialogLoadingStyle (0x...f4), LoadingDialog (0x...103) and LoadingDialogStyle (0x...104)
     * have similar names and three different values. Swapping one for another would compile
     * without error, because every field is the same int type.
     */
    public static final int DialogLoadingStyle = 0x7f1200f4;

    public static final int DialogStyleAlphaTranslucent = 0x7f1200f5;

    /**
     * DialogTheme, DialogThemeFullScreen and DialogThemeFullWidth take 0x...f6, 0x...f7 and
     * 0x...f8. A name that is a prefix of another sorts first, so DialogTheme comes before both of
     * its longer variants.
     */
    public static final int DialogTheme = 0x7f1200f6;

    public static final int DialogThemeFullScreen = 0x7f1200f7;

    public static final int DialogThemeFullWidth = 0x7f1200f8;

    public static final int EmptyTheme = 0x7f1200f9;

    public static final int EtContactStyle = 0x7f1200fa;

    public static final int EtLoginStyle = 0x7f1200fb;

    public static final int ExpressHomeAddressInputText = 0x7f1200fc;

    public static final int GDTheme = 0x7f1200fd;

    public static final int GDUploadDialogTheme = 0x7f1200fe;

    public static final int HomeAddressInputText = 0x7f1200ff;

    public static final int LineStyle = 0x7f120100;

    public static final int LineStyle_Person = 0x7f120101;

    /**
     * Lowercase letters sort after uppercase ones: 'h' (104) is greater than 'P' (80), so
     * LineStyle_herizontal follows LineStyle_Person. Its value, 0x...102, is also the greater of
     * the two.
     */
    public static final int LineStyle_herizontal = 0x7f120102;

    public static final int LoadingDialog = 0x7f120103;

    public static final int LoadingDialogStyle = 0x7f120104;

    public static final int MaterialAlertDialog_MaterialComponents = 0x7f120105;

    public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 0x7f120106;

    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 0x7f120107;

    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 0x7f120108;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 0x7f120109;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 0x7f12010a;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 0x7f12010b;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 0x7f12010c;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 0x7f12010d;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 0x7f12010e;

    public static final int MyTabLayoutTextAppearance = 0x7f12010f;

    public static final int NoSpaceActionBarTheme = 0x7f120110;

    public static final int NormalTextStyle = 0x7f120111;

    public static final int OrderDetailActivityTheme = 0x7f120112;

    public static final int PageTitleStyle = 0x7f120113;

    public static final int PageTitleStyleTips = 0x7f120114;

    public static final int PassengerRatingBar = 0x7f120115;

    public static final int PayRightSlide = 0x7f120116;

    /**
     * The Platform_ group runs from 0x...117 to 0x...124 without a gap, and its name order matches
     * its value order.
     */
    public static final int Platform_AppCompat = 0x7f120117;

    public static final int Platform_AppCompat_Light = 0x7f120118;

    public static final int Platform_MaterialComponents = 0x7f120119;

    public static final int Platform_MaterialComponents_Dialog = 0x7f12011a;

    public static final int Platform_MaterialComponents_Light = 0x7f12011b;

    public static final int Platform_MaterialComponents_Light_Dialog = 0x7f12011c;

    public static final int Platform_ThemeOverlay_AppCompat = 0x7f12011d;

    public static final int Platform_ThemeOverlay_AppCompat_Dark = 0x7f12011e;

    public static final int Platform_ThemeOverlay_AppCompat_Light = 0x7f12011f;

    public static final int Platform_V21_AppCompat = 0x7f120120;

    public static final int Platform_V21_AppCompat_Light = 0x7f120121;

    public static final int Platform_V25_AppCompat = 0x7f120122;

    public static final int Platform_V25_AppCompat_Light = 0x7f120123;

    public static final int Platform_Widget_AppCompat_Spinner = 0x7f120124;

    /**
     * RP_Dialog (0x...125) follows Platform_Widget_AppCompat_Spinner (0x...124). In character-code
     * order "RP" sorts before "Ri", because 'P' (80) is less than 'i' (105).
     */
    public static final int RP_Dialog = 0x7f120125;

    public static final int RP_FullScreenTheme = 0x7f120126;

    public static final int RightSlide = 0x7f120127;

    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 0x7f120128;

    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 0x7f120129;

    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 0x7f12012a;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 0x7f12012b;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x7f12012c;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 0x7f12012d;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 0x7f12012e;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x7f12012f;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 0x7f120130;

    /**
     * SearchView_MagIcon (0x...136) is declared ahead of the Search_DropDown fields (0x...131 to
     * 0x...135). After "Search", 'V' (86) sorts before '_' (95), so the highest value in this
     * group is listed before the lower ones.
     */
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x7f120136;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x7f120131;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x7f120132;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x7f120133;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x7f120134;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x7f120135;

    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 0x7f120137;

    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 0x7f120138;

    /**
     * The Setting fields hold 0x...139 to 0x...140. SettingItemlineStyle comes after
     * SettingItemTVStyle because lowercase 'l' (108) sorts after uppercase 'T' (84).
     */
    public static final int SettingItemArrowStyle = 0x7f120139;

    public static final int SettingItemTVStyle = 0x7f12013a;

    public static final int SettingItemlineStyle = 0x7f12013b;

    public static final int SettingOpsItemEnableStyle = 0x7f12013c;

    public static final int SettingUserInfoItemDescStyle = 0x7f12013d;

    public static final int SettingUserInfoItemDescTwoStyle = 0x7f12013e;

    public static final int SettingUserInfoItemStyle = 0x7f12013f;

    public static final int SettingUserInfoTitleStyle = 0x7f120140;

    /**
     * ShapeAppearanceOverlay starts at 0x...147, yet it is declared before the ShapeAppearance_
     * fields at 0x...141 to 0x...146. After "ShapeAppearance", 'O' (79) sorts before '_' (95).
     */
    public static final int ShapeAppearanceOverlay = 0x7f120147;

    public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize = 0x7f120148;

    public static final int ShapeAppearanceOverlay_BottomRightCut = 0x7f120149;

    public static final int ShapeAppearanceOverlay_Cut = 0x7f12014a;

    public static final int ShapeAppearanceOverlay_DifferentCornerSize = 0x7f12014b;

    public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 0x7f12014c;

    public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 0x7f12014d;

    public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 0x7f12014e;

    public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 0x7f12014f;

    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 0x7f120150;

    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 0x7f120151;

    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 0x7f120152;

    public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 0x7f120153;

    public static final int ShapeAppearanceOverlay_TopLeftCut = 0x7f120154;

    public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize = 0x7f120155;

    /**
     * ShapeAppearance_MaterialComponents is 0x...141, one past SettingUserInfoTitleStyle
     * (0x...140). The run that the Overlay block interrupts continues here.
     */
    public static final int ShapeAppearance_MaterialComponents = 0x7f120141;

    public static final int ShapeAppearance_MaterialComponents_LargeComponent = 0x7f120142;

    public static final int ShapeAppearance_MaterialComponents_MediumComponent = 0x7f120143;

    public static final int ShapeAppearance_MaterialComponents_SmallComponent = 0x7f120144;

    public static final int ShapeAppearance_MaterialComponents_Test = 0x7f120145;

    public static final int ShapeAppearance_MaterialComponents_Tooltip = 0x7f120146;

    /**
     * SmallTextStyle is 0x...156, one past the last Overlay field (TopRightDifferentCornerSize,
     * 0x...155). The numbering picks up after the reordered ShapeAppearance groups.
     */
    public static final int SmallTextStyle = 0x7f120156;

    public static final int StyBigButton = 0x7f120157;

    public static final int StyBigButtonhalfCorner = 0x7f120158;

    public static final int StyEditText = 0x7f120159;

    public static final int StyEvaluatingItem = 0x7f12015a;

    public static final int StyExpressOngoingButton = 0x7f12015b;

    public static final int StyMenuItem = 0x7f12015c;

    public static final int StyOngoingButton = 0x7f12015d;

    public static final int StySpecialOngoingButton = 0x7f12015e;

    /**
     * StyleEnterpriseBotton follows StySpecialOngoingButton because 'l' (108) sorts after 'S' (83)
     * at the fourth character. Its value, 0x...15f, keeps rising with the declarations.
     */
    public static final int StyleEnterpriseBotton = 0x7f12015f;

    public static final int StyleEnterpriseBottonLine = 0x7f120160;

    public static final int StyleEnterpriseLineStyle = 0x7f120161;

    public static final int StyleEnterpriseLineStyleV2 = 0x7f120162;

    public static final int SubTitleStyle = 0x7f120163;

    public static final int T3CallProtectDialogStyle = 0x7f120164;

    public static final int T3InputTextDialogTheme = 0x7f120165;

    public static final int T3Shadow = 0x7f120166;

    /**
     * TestStyleWithLineHeight starts at 0x...16c, yet it is declared before the Test_ fields at
     * 0x...167 to 0x...16b. After "Test", 'S' (83) sorts before '_' (95).
     */
    public static final int TestStyleWithLineHeight = 0x7f12016c;

    public static final int TestStyleWithLineHeightAppearance = 0x7f12016d;

    public static final int TestStyleWithThemeLineHeightAttribute = 0x7f12016e;

    public static final int TestStyleWithoutLineHeight = 0x7f12016f;

    public static final int TestThemeWithLineHeight = 0x7f120170;

    public static final int TestThemeWithLineHeightDisabled = 0x7f120171;

    public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 0x7f120167;

    public static final int Test_Theme_MaterialComponents_MaterialCalendar = 0x7f120168;

    public static final int Test_Widget_MaterialComponents_MaterialCalendar = 0x7f120169;

    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day = 0x7f12016a;

    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected = 0x7f12016b;

    /**
     * TextAppearance_AppCompat is 0x...172, the number right after TestThemeWithLineHeightDisabled
     * (0x...171). The TextAppearance_ fields then rise steadily to 0x...1c9.
     */
    public static final int TextAppearance_AppCompat = 0x7f120172;

    public static final int TextAppearance_AppCompat_Body1 = 0x7f120173;

    public static final int TextAppearance_AppCompat_Body2 = 0x7f120174;

    public static final int TextAppearance_AppCompat_Button = 0x7f120175;

    public static final int TextAppearance_AppCompat_Caption = 0x7f120176;

    public static final int TextAppearance_AppCompat_Display1 = 0x7f120177;

    public static final int TextAppearance_AppCompat_Display2 = 0x7f120178;

    public static final int TextAppearance_AppCompat_Display3 = 0x7f120179;

    public static final int TextAppearance_AppCompat_Display4 = 0x7f12017a;

    public static final int TextAppearance_AppCompat_Headline = 0x7f12017b;

    public static final int TextAppearance_AppCompat_Inverse = 0x7f12017c;

    public static final int TextAppearance_AppCompat_Large = 0x7f12017d;

    public static final int TextAppearance_AppCompat_Large_Inverse = 0x7f12017e;

    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f12017f;

    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f120180;

    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f120181;

    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f120182;

    public static final int TextAppearance_AppCompat_Medium = 0x7f120183;

    public static final int TextAppearance_AppCompat_Medium_Inverse = 0x7f120184;

    public static final int TextAppearance_AppCompat_Menu = 0x7f120185;

    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f120186;

    public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f120187;

    public static final int TextAppearance_AppCompat_Small = 0x7f120188;

    public static final int TextAppearance_AppCompat_Small_Inverse = 0x7f120189;

    public static final int TextAppearance_AppCompat_Subhead = 0x7f12018a;

    public static final int TextAppearance_AppCompat_Subhead_Inverse = 0x7f12018b;

    public static final int TextAppearance_AppCompat_Title = 0x7f12018c;

    public static final int TextAppearance_AppCompat_Title_Inverse = 0x7f12018d;

    public static final int TextAppearance_AppCompat_Tooltip = 0x7f12018e;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f12018f;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f120190;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f120191;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f120192;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f120193;

    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f120194;

    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f120195;

    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f120196;

    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f120197;

    public static final int TextAppearance_AppCompat_Widget_Button = 0x7f120198;

    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f120199;

    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 0x7f12019a;

    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f12019b;

    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f12019c;

    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f12019d;

    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f12019e;

    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f12019f;

    public static final int TextAppearance_AppCompat_Widget_Switch = 0x7f1201a0;

    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f1201a1;

    /**
     * The Compat_Notification fields hold 0x...1a2 to 0x...1ab. Each "_Media" name directly
     * follows its shorter base name, in both declaration order and value.
     */
    public static final int TextAppearance_Compat_Notification = 0x7f1201a2;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f1201a3;

    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f1201a4;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f1201a5;

    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f1201a6;

    public static final int TextAppearance_Compat_Notification_Media = 0x7f1201a7;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f1201a8;

    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f1201a9;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f1201aa;

    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f1201ab;

    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 0x7f1201ac;

    public static final int TextAppearance_Design_Counter = 0x7f1201ad;

    public static final int TextAppearance_Design_Counter_Overflow = 0x7f1201ae;

    public static final int TextAppearance_Design_Error = 0x7f1201af;

    public static final int TextAppearance_Design_HelperText = 0x7f1201b0;

    public static final int TextAppearance_Design_Hint = 0x7f1201b1;

    public static final int TextAppearance_Design_Placeholder = 0x7f1201b2;

    public static final int TextAppearance_Design_Prefix = 0x7f1201b3;

    public static final int TextAppearance_Design_Snackbar_Message = 0x7f1201b4;

    public static final int TextAppearance_Design_Suffix = 0x7f1201b5;

    public static final int TextAppearance_Design_Tab = 0x7f1201b6;

    public static final int TextAppearance_MaterialComponents_Badge = 0x7f1201b7;

    public static final int TextAppearance_MaterialComponents_Body1 = 0x7f1201b8;

    public static final int TextAppearance_MaterialComponents_Body2 = 0x7f1201b9;

    public static final int TextAppearance_MaterialComponents_Button = 0x7f1201ba;

    public static final int TextAppearance_MaterialComponents_Caption = 0x7f1201bb;

    public static final int TextAppearance_MaterialComponents_Chip = 0x7f1201bc;

    public static final int TextAppearance_MaterialComponents_Headline1 = 0x7f1201bd;

    public static final int TextAppearance_MaterialComponents_Headline2 = 0x7f1201be;

    public static final int TextAppearance_MaterialComponents_Headline3 = 0x7f1201bf;

    public static final int TextAppearance_MaterialComponents_Headline4 = 0x7f1201c0;

    public static final int TextAppearance_MaterialComponents_Headline5 = 0x7f1201c1;

    public static final int TextAppearance_MaterialComponents_Headline6 = 0x7f1201c2;

    public static final int TextAppearance_MaterialComponents_Overline = 0x7f1201c3;

    public static final int TextAppearance_MaterialComponents_Subtitle1 = 0x7f1201c4;

    public static final int TextAppearance_MaterialComponents_Subtitle2 = 0x7f1201c5;

    public static final int TextAppearance_MaterialComponents_Tooltip = 0x7f1201c6;

    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f1201c7;

    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f1201c8;

    /**
     * At 0x...1c9 this is the highest TextAppearance_ value. The next number, 0x...1ca, is
     * Theme_AppCompat, which is declared after the whole ThemeOverlay block.
     */
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f1201c9;

    /**
     * ThemeOverlayColorAccentRed is 0x...246, above every ThemeOverlay_ value (up to 0x...245) and
     * every Theme_ value (up to 0x...216). It is still declared first because 'C' (67) sorts
     * before '_' (95).
     */
    public static final int ThemeOverlayColorAccentRed = 0x7f120246;

    /**
     * The ThemeOverlay_ fields run from 0x...217 to 0x...245. The ThemeOverlay_ block numbers
     * start where the Theme_ block ends, and the Theme_ block is declared below this one.
     */
    public static final int ThemeOverlay_AppCompat = 0x7f120217;

    public static final int ThemeOverlay_AppCompat_ActionBar = 0x7f120218;

    public static final int ThemeOverlay_AppCompat_Dark = 0x7f120219;

    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f12021a;

    public static final int ThemeOverlay_AppCompat_DayNight = 0x7f12021b;

    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 0x7f12021c;

    public static final int ThemeOverlay_AppCompat_Dialog = 0x7f12021d;

    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 0x7f12021e;

    public static final int ThemeOverlay_AppCompat_Light = 0x7f12021f;

    public static final int ThemeOverlay_Design_TextInputEditText = 0x7f120220;

    public static final int ThemeOverlay_MaterialComponents = 0x7f120221;

    public static final int ThemeOverlay_MaterialComponents_ActionBar = 0x7f120222;

    public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 0x7f120223;

    public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 0x7f120224;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 0x7f120225;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 0x7f120226;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x7f120227;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x7f120228;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x7f120229;

    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 0x7f12022a;

    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 0x7f12022b;

    public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x7f12022c;

    public static final int ThemeOverlay_MaterialComponents_Dark = 0x7f12022d;

    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 0x7f12022e;

    public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 0x7f12022f;

    public static final int ThemeOverlay_MaterialComponents_Dialog = 0x7f120230;

    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f120231;

    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x7f120232;

    public static final int ThemeOverlay_MaterialComponents_Light = 0x7f120233;

    public static final int ThemeOverlay_MaterialComponents_Light_BottomSheetDialog = 0x7f120234;

    public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x7f120235;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f120236;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 0x7f120237;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 0x7f120238;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 0x7f120239;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 0x7f12023a;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 0x7f12023b;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 0x7f12023c;

    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 0x7f12023d;

    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 0x7f12023e;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 0x7f12023f;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 0x7f120240;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x7f120241;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 0x7f120242;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x7f120243;

    public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 0x7f120244;

    public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 0x7f120245;

    /**
     * Theme_AppCompat is 0x...1ca, which continues from
     * TextAppearance_Widget_AppCompat_Toolbar_Title (0x...1c9). The ThemeOverlay fields declared
     * between them are numbered later.
     */
    public static final int Theme_AppCompat = 0x7f1201ca;

    public static final int Theme_AppCompat_CompactMenu = 0x7f1201cb;

    public static final int Theme_AppCompat_DayNight = 0x7f1201cc;

    public static final int Theme_AppCompat_DayNight_DarkActionBar = 0x7f1201cd;

    public static final int Theme_AppCompat_DayNight_Dialog = 0x7f1201ce;

    /**
     * DayNight_DialogWhenLarge (0x...1d1) is declared before DayNight_Dialog_Alert (0x...1cf) and
     * DayNight_Dialog_MinWidth (0x...1d0), because 'W' sorts before '_'.
     */
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 0x7f1201d1;

    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 0x7f1201cf;

    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 0x7f1201d0;

    public static final int Theme_AppCompat_DayNight_NoActionBar = 0x7f1201d2;

    public static final int Theme_AppCompat_Dialog = 0x7f1201d3;

    public static final int Theme_AppCompat_DialogWhenLarge = 0x7f1201d6;

    public static final int Theme_AppCompat_Dialog_Alert = 0x7f1201d4;

    public static final int Theme_AppCompat_Dialog_MinWidth = 0x7f1201d5;

    public static final int Theme_AppCompat_Empty = 0x7f1201d7;

    public static final int Theme_AppCompat_Light = 0x7f1201d8;

    public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f1201d9;

    public static final int Theme_AppCompat_Light_Dialog = 0x7f1201da;

    public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f1201dd;

    public static final int Theme_AppCompat_Light_Dialog_Alert = 0x7f1201db;

    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 0x7f1201dc;

    public static final int Theme_AppCompat_Light_NoActionBar = 0x7f1201de;

    public static final int Theme_AppCompat_NoActionBar = 0x7f1201df;

    public static final int Theme_Design = 0x7f1201e0;

    public static final int Theme_Design_BottomSheetDialog = 0x7f1201e1;

    public static final int Theme_Design_Light = 0x7f1201e2;

    public static final int Theme_Design_Light_BottomSheetDialog = 0x7f1201e3;

    public static final int Theme_Design_Light_NoActionBar = 0x7f1201e4;

    public static final int Theme_Design_NoActionBar = 0x7f1201e5;

    public static final int Theme_MaterialComponents = 0x7f1201e6;

    public static final int Theme_MaterialComponents_BottomSheetDialog = 0x7f1201e7;

    public static final int Theme_MaterialComponents_Bridge = 0x7f1201e8;

    public static final int Theme_MaterialComponents_CompactMenu = 0x7f1201e9;

    public static final int Theme_MaterialComponents_DayNight = 0x7f1201ea;

    public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 0x7f1201eb;

    public static final int Theme_MaterialComponents_DayNight_Bridge = 0x7f1201ec;

    public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 0x7f1201ed;

    public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 0x7f1201ee;

    public static final int Theme_MaterialComponents_DayNight_Dialog = 0x7f1201ef;

    /**
     * This DialogWhenLarge field at 0x...1f7 sits above the six DayNight_Dialog_ fields declared
     * after it, which hold 0x...1f1 to 0x...1f6. The '_' ordering rule shifts the larger number
     * earlier.
     */
    public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 0x7f1201f7;

    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 0x7f1201f0;

    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 0x7f1201f1;

    public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 0x7f1201f2;

    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 0x7f1201f3;

    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 0x7f1201f4;

    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 0x7f1201f5;

    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 0x7f1201f6;

    public static final int Theme_MaterialComponents_DayNight_NoActionBar = 0x7f1201f8;

    public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 0x7f1201f9;

    public static final int Theme_MaterialComponents_Dialog = 0x7f1201fa;

    public static final int Theme_MaterialComponents_DialogWhenLarge = 0x7f120202;

    public static final int Theme_MaterialComponents_Dialog_Alert = 0x7f1201fb;

    public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 0x7f1201fc;

    public static final int Theme_MaterialComponents_Dialog_Bridge = 0x7f1201fd;

    public static final int Theme_MaterialComponents_Dialog_FixedSize = 0x7f1201fe;

    public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 0x7f1201ff;

    public static final int Theme_MaterialComponents_Dialog_MinWidth = 0x7f120200;

    public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 0x7f120201;

    public static final int Theme_MaterialComponents_Light = 0x7f120203;

    public static final int Theme_MaterialComponents_Light_BarSize = 0x7f120204;

    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 0x7f120205;

    public static final int Theme_MaterialComponents_Light_Bridge = 0x7f120206;

    public static final int Theme_MaterialComponents_Light_DarkActionBar = 0x7f120207;

    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f120208;

    public static final int Theme_MaterialComponents_Light_Dialog = 0x7f120209;

    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 0x7f120211;

    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 0x7f12020a;

    public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 0x7f12020b;

    public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f12020c;

    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 0x7f12020d;

    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 0x7f12020e;

    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 0x7f12020f;

    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 0x7f120210;

    /**
     * Light_LargeTouch (0x...212) sorts after Light_DialogWhenLarge because 'L' (76) is greater
     * than 'D' (68). It is numbered after DialogWhenLarge (0x...211) as well.
     */
    public static final int Theme_MaterialComponents_Light_LargeTouch = 0x7f120212;

    public static final int Theme_MaterialComponents_Light_NoActionBar = 0x7f120213;

    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 0x7f120214;

    public static final int Theme_MaterialComponents_NoActionBar = 0x7f120215;

    /**
     * At 0x...216 this is the highest Theme_ value. The next number, 0x...217, is
     * ThemeOverlay_AppCompat, declared further up the file.
     */
    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 0x7f120216;

    /**
     * TimeShowViewStyle is 0x...247, one past ThemeOverlayColorAccentRed (0x...246). Values run in
     * step with declarations again after the reordered Theme blocks.
     */
    public static final int TimeShowViewStyle = 0x7f120247;

    public static final int TransparentAppTheme = 0x7f120248;

    public static final int UPPay = 0x7f120249;

    public static final int VideoTheme = 0x7f12024a;

    public static final int WebViewDialog_Fullscreen = 0x7f12024b;

    public static final int WheelDialogAnimation = 0x7f12024c;

    /**
     * The Widget_AppCompat_ fields begin at 0x...24d, right after WheelDialogAnimation (0x...24c).
     * They are separate identifiers from the Base_Widget_AppCompat_ fields near the top, even
     * where the rest of the name matches.
     */
    public static final int Widget_AppCompat_ActionBar = 0x7f12024d;

    public static final int Widget_AppCompat_ActionBar_Solid = 0x7f12024e;

    public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f12024f;

    public static final int Widget_AppCompat_ActionBar_TabText = 0x7f120250;

    public static final int Widget_AppCompat_ActionBar_TabView = 0x7f120251;

    public static final int Widget_AppCompat_ActionButton = 0x7f120252;

    public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f120253;

    public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f120254;

    public static final int Widget_AppCompat_ActionMode = 0x7f120255;

    public static final int Widget_AppCompat_ActivityChooserView = 0x7f120256;

    public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f120257;

    public static final int Widget_AppCompat_Button = 0x7f120258;

    /**
     * ButtonBar (0x...25e) is again declared before Button_Borderless (0x...259), for the same
     * reason as in the Base_Widget block: 'B' sorts before '_'.
     */
    public static final int Widget_AppCompat_ButtonBar = 0x7f12025e;

    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x7f12025f;

    public static final int Widget_AppCompat_Button_Borderless = 0x7f120259;

    public static final int Widget_AppCompat_Button_Borderless_Colored = 0x7f12025a;

    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f12025b;

    public static final int Widget_AppCompat_Button_Colored = 0x7f12025c;

    public static final int Widget_AppCompat_Button_Small = 0x7f12025d;

    public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x7f120260;

    public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x7f120261;

    public static final int Widget_AppCompat_CompoundButton_Switch = 0x7f120262;

    public static final int Widget_AppCompat_DrawerArrowToggle = 0x7f120263;

    public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f120264;

    public static final int Widget_AppCompat_EditText = 0x7f120265;

    public static final int Widget_AppCompat_ImageButton = 0x7f120266;

    public static final int Widget_AppCompat_Light_ActionBar = 0x7f120267;

    public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f120268;

    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f120269;

    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f12026a;

    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f12026b;

    public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f12026c;

    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f12026d;

    public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f12026e;

    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f12026f;

    public static final int Widget_AppCompat_Light_ActionButton = 0x7f120270;

    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f120271;

    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f120272;

    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f120273;

    public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f120274;

    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f120275;

    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f120276;

    public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f120277;

    public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f120278;

    public static final int Widget_AppCompat_Light_PopupMenu = 0x7f120279;

    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f12027a;

    public static final int Widget_AppCompat_Light_SearchView = 0x7f12027b;

    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f12027c;

    public static final int Widget_AppCompat_ListMenuView = 0x7f12027d;

    public static final int Widget_AppCompat_ListPopupWindow = 0x7f12027e;

    public static final int Widget_AppCompat_ListView = 0x7f12027f;

    public static final int Widget_AppCompat_ListView_DropDown = 0x7f120280;

    public static final int Widget_AppCompat_ListView_Menu = 0x7f120281;

    public static final int Widget_AppCompat_PopupMenu = 0x7f120282;

    public static final int Widget_AppCompat_PopupMenu_Overflow = 0x7f120283;

    public static final int Widget_AppCompat_PopupWindow = 0x7f120284;

    public static final int Widget_AppCompat_ProgressBar = 0x7f120285;

    public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f120286;

    public static final int Widget_AppCompat_RatingBar = 0x7f120287;

    public static final int Widget_AppCompat_RatingBar_Indicator = 0x7f120288;

    public static final int Widget_AppCompat_RatingBar_Small = 0x7f120289;

    public static final int Widget_AppCompat_SearchView = 0x7f12028a;

    public static final int Widget_AppCompat_SearchView_ActionBar = 0x7f12028b;

    public static final int Widget_AppCompat_SeekBar = 0x7f12028c;

    public static final int Widget_AppCompat_SeekBar_Discrete = 0x7f12028d;

    public static final int Widget_AppCompat_Spinner = 0x7f12028e;

    public static final int Widget_AppCompat_Spinner_DropDown = 0x7f12028f;

    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f120290;

    public static final int Widget_AppCompat_Spinner_Underlined = 0x7f120291;

    public static final int Widget_AppCompat_TextView = 0x7f120292;

    public static final int Widget_AppCompat_TextView_SpinnerItem = 0x7f120293;

    public static final int Widget_AppCompat_Toolbar = 0x7f120294;

    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x7f120295;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f120296;

    public static final int Widget_Compat_NotificationActionText = 0x7f120297;

    public static final int Widget_Design_AppBarLayout = 0x7f120298;

    public static final int Widget_Design_BottomNavigationView = 0x7f120299;

    public static final int Widget_Design_BottomSheet_Modal = 0x7f12029a;

    public static final int Widget_Design_CollapsingToolbar = 0x7f12029b;

    public static final int Widget_Design_FloatingActionButton = 0x7f12029c;

    public static final int Widget_Design_NavigationView = 0x7f12029d;

    public static final int Widget_Design_ScrimInsetsFrameLayout = 0x7f12029e;

    public static final int Widget_Design_Snackbar = 0x7f12029f;

    public static final int Widget_Design_TabLayout = 0x7f1202a0;

    public static final int Widget_Design_TextInputEditText = 0x7f1202a1;

    public static final int Widget_Design_TextInputLayout = 0x7f1202a2;

    public static final int Widget_MaterialComponents_ActionBar_Primary = 0x7f1202a3;

    public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 0x7f1202a4;

    public static final int Widget_MaterialComponents_ActionBar_Solid = 0x7f1202a5;

    public static final int Widget_MaterialComponents_ActionBar_Surface = 0x7f1202a6;

    public static final int Widget_MaterialComponents_AppBarLayout_Primary = 0x7f1202a7;

    public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 0x7f1202a8;

    public static final int Widget_MaterialComponents_AppBarLayout_Surface = 0x7f1202a9;

    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 0x7f1202aa;

    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x7f1202ab;

    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x7f1202ac;

    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x7f1202ad;

    public static final int Widget_MaterialComponents_Badge = 0x7f1202ae;

    public static final int Widget_MaterialComponents_BottomAppBar = 0x7f1202af;

    public static final int Widget_MaterialComponents_BottomAppBar_Colored = 0x7f1202b0;

    public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 0x7f1202b1;

    public static final int Widget_MaterialComponents_BottomNavigationView = 0x7f1202b2;

    public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 0x7f1202b3;

    public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 0x7f1202b4;

    public static final int Widget_MaterialComponents_BottomSheet = 0x7f1202b5;

    public static final int Widget_MaterialComponents_BottomSheet_Modal = 0x7f1202b6;

    public static final int Widget_MaterialComponents_Button = 0x7f1202b7;

    public static final int Widget_MaterialComponents_Button_Icon = 0x7f1202b8;

    public static final int Widget_MaterialComponents_Button_OutlinedButton = 0x7f1202b9;

    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 0x7f1202ba;

    public static final int Widget_MaterialComponents_Button_TextButton = 0x7f1202bb;

    public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 0x7f1202bc;

    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 0x7f1202bd;

    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 0x7f1202be;

    public static final int Widget_MaterialComponents_Button_TextButton_Icon = 0x7f1202bf;

    public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 0x7f1202c0;

    public static final int Widget_MaterialComponents_Button_UnelevatedButton = 0x7f1202c1;

    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 0x7f1202c2;

    public static final int Widget_MaterialComponents_CardView = 0x7f1202c3;

    public static final int Widget_MaterialComponents_CheckedTextView = 0x7f1202c4;

    /**
     * ChipGroup (0x...2c9) is declared before the Chip_ fields (0x...2c5 to 0x...2c8), because 'G'
     * (71) sorts before '_' (95).
     */
    public static final int Widget_MaterialComponents_ChipGroup = 0x7f1202c9;

    public static final int Widget_MaterialComponents_Chip_Action = 0x7f1202c5;

    public static final int Widget_MaterialComponents_Chip_Choice = 0x7f1202c6;

    public static final int Widget_MaterialComponents_Chip_Entry = 0x7f1202c7;

    public static final int Widget_MaterialComponents_Chip_Filter = 0x7f1202c8;

    public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 0x7f1202ca;

    public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 0x7f1202cb;

    public static final int Widget_MaterialComponents_CompoundButton_Switch = 0x7f1202cc;

    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 0x7f1202cd;

    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 0x7f1202ce;

    public static final int Widget_MaterialComponents_FloatingActionButton = 0x7f1202cf;

    public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 0x7f1202d0;

    public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 0x7f1202d1;

    public static final int Widget_MaterialComponents_MaterialCalendar = 0x7f1202d2;

    public static final int Widget_MaterialComponents_MaterialCalendar_Day = 0x7f1202d3;

    /**
     * DayTextView (0x...2d7) is declared before Day_Invalid, Day_Selected and Day_Today (0x...2d4
     * to 0x...2d6), because 'T' (84) sorts before '_' (95).
     */
    public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 0x7f1202d7;

    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 0x7f1202d4;

    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 0x7f1202d5;

    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 0x7f1202d6;

    public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 0x7f1202d8;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 0x7f1202d9;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 0x7f1202da;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 0x7f1202db;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 0x7f1202dc;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 0x7f1202dd;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 0x7f1202de;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 0x7f1202df;

    public static final int Widget_MaterialComponents_MaterialCalendar_Item = 0x7f1202e0;

    public static final int Widget_MaterialComponents_MaterialCalendar_Year = 0x7f1202e1;

    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 0x7f1202e2;

    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 0x7f1202e3;

    public static final int Widget_MaterialComponents_NavigationView = 0x7f1202e4;

    public static final int Widget_MaterialComponents_PopupMenu = 0x7f1202e5;

    public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 0x7f1202e6;

    public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x7f1202e7;

    public static final int Widget_MaterialComponents_PopupMenu_Overflow = 0x7f1202e8;

    public static final int Widget_MaterialComponents_ShapeableImageView = 0x7f1202e9;

    public static final int Widget_MaterialComponents_Slider = 0x7f1202ea;

    public static final int Widget_MaterialComponents_Snackbar = 0x7f1202eb;

    public static final int Widget_MaterialComponents_Snackbar_FullWidth = 0x7f1202ec;

    public static final int Widget_MaterialComponents_Snackbar_TextView = 0x7f1202ed;

    public static final int Widget_MaterialComponents_TabLayout = 0x7f1202ee;

    public static final int Widget_MaterialComponents_TabLayout_Colored = 0x7f1202ef;

    public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 0x7f1202f0;

    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 0x7f1202f1;

    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x7f1202f2;

    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 0x7f1202f3;

    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x7f1202f4;

    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 0x7f1202f5;

    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 0x7f1202f6;

    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 0x7f1202f7;

    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 0x7f1202f8;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 0x7f1202f9;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 0x7f1202fa;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 0x7f1202fb;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 0x7f1202fc;

    public static final int Widget_MaterialComponents_TextView = 0x7f1202fd;

    public static final int Widget_MaterialComponents_Toolbar = 0x7f1202fe;

    public static final int Widget_MaterialComponents_Toolbar_Primary = 0x7f1202ff;

    public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 0x7f120300;

    public static final int Widget_MaterialComponents_Toolbar_Surface = 0x7f120301;

    public static final int Widget_MaterialComponents_Tooltip = 0x7f120302;

    /**
     * At 0x...303 this is the last field whose name starts with an uppercase letter. Every name
     * starting with a lowercase letter follows it.
     */
    public static final int Widget_Support_CoordinatorLayout = 0x7f120303;

    /**
     * activity_transition starts the lowercase names at 0x...304. It comes after every uppercase
     * name because 'a' (97) is greater than 'W' (87).
     */
    public static final int activity_transition = 0x7f120304;

    public static final int alert_dialog = 0x7f120305;

    public static final int alert_dialog_bottom = 0x7f120306;

    public static final int alert_dialog_dark = 0x7f120307;

    public static final int alert_dialog_light = 0x7f120308;

    public static final int authsdk_activity_dialog = 0x7f120309;

    public static final int authsdk_app_theme = 0x7f12030a;

    public static final int authsdk_dialog = 0x7f12030b;

    public static final int authsdk_loading_dialog = 0x7f12030c;

    /**
     * bottom_dialog_animStyle (0x...30d) and bottom_dialog_anim_style (0x...30e) differ only in
     * separators and case. The first sorts ahead of the second because 'S' (83) is less than '_'
     * (95). Choosing the wrong one still compiles, since both are plain ints.
     */
    public static final int bottom_dialog_animStyle = 0x7f12030d;

    public static final int bottom_dialog_anim_style = 0x7f12030e;

    public static final int chat_alert_dialog = 0x7f12030f;

    public static final int collapsedText = 0x7f120310;

    public static final int common_dialog_theme = 0x7f120311;

    public static final int common_light_dialog_theme = 0x7f120312;

    /**
     * common_light_dialog_theme2 is 0x...313. A name with an extra trailing character sorts after
     * the shorter name, so it follows common_light_dialog_theme (0x...312).
     */
    public static final int common_light_dialog_theme2 = 0x7f120313;

    public static final int costDialog = 0x7f120314;

    public static final int dailogAnim = 0x7f120315;

    public static final int del_alert_dialog = 0x7f120316;

    /**
     * dialog (0x...317) and dialogStyle (0x...318) are distinct fields, and the bare name dialog
     * sorts first because it is a prefix of the other.
     */
    public static final int dialog = 0x7f120317;

    public static final int dialogStyle = 0x7f120318;

    public static final int dialog_anim_no = 0x7f120319;

    public static final int dialog_blue_button = 0x7f12031a;

    public static final int dialog_bottom_top = 0x7f12031b;

    public static final int dialog_bottom_top_long = 0x7f12031c;

    public static final int dialog_bottom_top_screen = 0x7f12031d;

    public static final int dialog_common_enter_scale_style = 0x7f12031e;

    public static final int dialog_common_scale_style = 0x7f12031f;

    public static final int drwableLeftSpace = 0x7f120320;

    public static final int expandedText = 0x7f120321;

    public static final int expandedTextTrip = 0x7f120322;

    public static final int popwin_anim_style = 0x7f120323;

    public static final int share_alert_dialog = 0x7f120324;

    public static final int share_dialog = 0x7f120325;

    public static final int shell_AppTheme = 0x7f120326;

    public static final int shell_LauncherAppTheme = 0x7f120327;

    public static final int shell_RightSlide = 0x7f120328;

    public static final int shell_TranslucentStyle = 0x7f120329;

    public static final int time_dialog = 0x7f12032a;

    /**
     * The ucrop_ fields run consecutively from 0x...32b to 0x...32f. Their declaration order
     * matches their value order.
     */
    public static final int ucrop_ImageViewWidgetIcon = 0x7f12032b;

    public static final int ucrop_TextViewCropAspectRatio = 0x7f12032c;

    public static final int ucrop_TextViewWidgetText = 0x7f12032d;

    public static final int ucrop_WrapperIconState = 0x7f12032e;

    public static final int ucrop_WrapperRotateButton = 0x7f12032f;

    public static final int upgrade_dialog = 0x7f120330;

    public static final int upsdkDlDialog = 0x7f120331;

    /**
     * This is the highest value in the table: the low 16 bits are 0x0332, which is 818. That is
     * well under 0xffff, so any value added within this 0x7f12 block still fits in the lower half
     * without changing the upper bits.
     */
    public static final int usercenter_bottom_dialog_animStyle = 0x7f120332;


    /**
     * This constructor is the only member that runs code, and it only calls Object's constructor
     * through super(). No field is set, so the static constants are read through the class name
     * rather than through an instance.
     */
    public R$style() {
        super();
    }
}
