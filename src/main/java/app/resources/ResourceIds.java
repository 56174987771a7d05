/*
 * Groups app resource identifiers as int constants, with one nested holder class per resource kind
 * and each constant named after its own hex value. StyleableIds adds int arrays of attribute
 * identifiers, plus index constants that give each identifier's position in its array, so a single
 * value can be picked out of an array by index. Nothing here runs logic: the outer class and every
 * nested class have private constructors and only hold static fields.
 */
package app.resources;

/**
 * Every id field is static final with a constant initializer, so Java copies its value into each
 * class that uses it; changing a value here means recompiling those classes too. The int arrays in
 * StyleableIds are not compile-time constants and are read at run time.
 */
public final class ResourceIds {

    //Attr resource identifiers visible from the app.
    public static final class AttrIds {
        /**
         * Every constant name ends in the eight hex digits of its own value, upper-cased, so a
         * mistyped value shows up as a mismatch with the name; keep the two in step when adding
         * entries.
         */
        public static final int ATTR_7F040031 = 0x7f040031;
        /**
         * These ids reappear in StyleableIds: ATTR_7F040031 in LayoutAttrs; 7F04017C to 7F040180
         * and 7F040202, 7F040363, 7F040398 and 7F0403A3 in MenuItemAttrs; 7F04019A to 7F04019F in
         * ButtonAttrs; and 7F040197, 7F0401A2 to 7F0401A4 and 7F040445 in PreferenceAttrs.
         */
        public static final int ATTR_7F04017C = 0x7f04017c;
        public static final int ATTR_7F04017D = 0x7f04017d;
        public static final int ATTR_7F04017E = 0x7f04017e;
        public static final int ATTR_7F04017F = 0x7f04017f;
        public static final int ATTR_7F040180 = 0x7f040180;
        public static final int ATTR_7F040197 = 0x7f040197;
        public static final int ATTR_7F04019A = 0x7f04019a;
        public static final int ATTR_7F04019B = 0x7f04019b;
        public static final int ATTR_7F04019C = 0x7f04019c;
        public static final int ATTR_7F04019D = 0x7f04019d;
        public static final int ATTR_7F04019E = 0x7f04019e;
        public static final int ATTR_7F04019F = 0x7f04019f;
        public static final int ATTR_7F0401A2 = 0x7f0401a2;
        public static final int ATTR_7F0401A3 = 0x7f0401a3;
        public static final int ATTR_7F0401A4 = 0x7f0401a4;
        public static final int ATTR_7F040202 = 0x7f040202;
        public static final int ATTR_7F04035D = 0x7f04035d;
        public static final int ATTR_7F040363 = 0x7f040363;
        public static final int ATTR_7F040398 = 0x7f040398;
        public static final int ATTR_7F0403A3 = 0x7f0403a3;
        public static final int ATTR_7F040445 = 0x7f040445;

        /**
         * Private constructors here and in the other holders stop instantiation, so fields are
         * reached through the class name, such as ResourceIds.AttrIds.ATTR_7F040031.
         */
        private AttrIds() {}
    }

    //Bool resource identifiers visible from the app.
    public static final class BoolIds {
        public static final int BOOL_7F0600E9 = 0x7f0600e9;
        public static final int BOOL_7F0600EA = 0x7f0600ea;
        public static final int BOOL_7F0600FC = 0x7f0600fc;
        public static final int BOOL_7F0600FF = 0x7f0600ff;

        private BoolIds() {}
    }

    //Color resource identifiers visible from the app.
    public static final class ColorIds {
        /**
         * The twelve colors run without gaps from 0x7f0800cb to 0x7f0800d6, one field per value in
         * ascending order.
         */
        public static final int COLOR_7F0800CB = 0x7f0800cb;
        public static final int COLOR_7F0800CC = 0x7f0800cc;
        public static final int COLOR_7F0800CD = 0x7f0800cd;
        public static final int COLOR_7F0800CE = 0x7f0800ce;
        public static final int COLOR_7F0800CF = 0x7f0800cf;
        public static final int COLOR_7F0800D0 = 0x7f0800d0;
        public static final int COLOR_7F0800D1 = 0x7f0800d1;
        public static final int COLOR_7F0800D2 = 0x7f0800d2;
        public static final int COLOR_7F0800D3 = 0x7f0800d3;
        public static final int COLOR_7F0800D4 = 0x7f0800d4;
        public static final int COLOR_7F0800D5 = 0x7f0800d5;
        public static final int COLOR_7F0800D6 = 0x7f0800d6;

        private ColorIds() {}
    }

    //Dimen resource identifiers visible from the app.
    public static final class DimenIds {
        /**
         * Fields are not in numeric order: two runs of three, starting at 0x7f0700a4 and
         * 0x7f0700b1, come before 0x7f070067 to 0x7f07006d, which is followed by the unbroken run
         * 0x7f0701b2 to 0x7f0701c0.
         */
        public static final int DIMEN_7F0700A4 = 0x7f0700a4;
        public static final int DIMEN_7F0700A5 = 0x7f0700a5;
        public static final int DIMEN_7F0700A6 = 0x7f0700a6;
        public static final int DIMEN_7F0700B1 = 0x7f0700b1;
        public static final int DIMEN_7F0700B2 = 0x7f0700b2;
        public static final int DIMEN_7F0700B3 = 0x7f0700b3;
        public static final int DIMEN_7F070067 = 0x7f070067;
        public static final int DIMEN_7F070068 = 0x7f070068;
        public static final int DIMEN_7F070069 = 0x7f070069;
        public static final int DIMEN_7F07006A = 0x7f07006a;
        public static final int DIMEN_7F07006B = 0x7f07006b;
        public static final int DIMEN_7F07006C = 0x7f07006c;
        public static final int DIMEN_7F07006D = 0x7f07006d;
        public static final int DIMEN_7F0701B2 = 0x7f0701b2;
        public static final int DIMEN_7F0701B3 = 0x7f0701b3;
        public static final int DIMEN_7F0701B4 = 0x7f0701b4;
        public static final int DIMEN_7F0701B5 = 0x7f0701b5;
        public static final int DIMEN_7F0701B6 = 0x7f0701b6;
        public static final int DIMEN_7F0701B7 = 0x7f0701b7;
        public static final int DIMEN_7F0701B8 = 0x7f0701b8;
        public static final int DIMEN_7F0701B9 = 0x7f0701b9;
        public static final int DIMEN_7F0701BA = 0x7f0701ba;
        public static final int DIMEN_7F0701BB = 0x7f0701bb;
        public static final int DIMEN_7F0701BC = 0x7f0701bc;
        public static final int DIMEN_7F0701BD = 0x7f0701bd;
        public static final int DIMEN_7F0701BE = 0x7f0701be;
        public static final int DIMEN_7F0701BF = 0x7f0701bf;
        public static final int DIMEN_7F0701C0 = 0x7f0701c0;

        private DimenIds() {}
    }

    //ID resource identifiers visible from the app.
    public static final class ViewIds {
        /**
         * The first 26 fields form an unbroken run from 0x7f09000f to 0x7f090028; after that,
         * ascending order restarts twice, at 0x7f09016b and again at 0x7f090029, so look an id up
         * by name rather than by position.
         */
        public static final int VIEW_7F09000F = 0x7f09000f;
        public static final int VIEW_7F090010 = 0x7f090010;
        public static final int VIEW_7F090011 = 0x7f090011;
        public static final int VIEW_7F090012 = 0x7f090012;
        public static final int VIEW_7F090013 = 0x7f090013;
        public static final int VIEW_7F090014 = 0x7f090014;
        public static final int VIEW_7F090015 = 0x7f090015;
        public static final int VIEW_7F090016 = 0x7f090016;
        public static final int VIEW_7F090017 = 0x7f090017;
        public static final int VIEW_7F090018 = 0x7f090018;
        public static final int VIEW_7F090019 = 0x7f090019;
        public static final int VIEW_7F09001A = 0x7f09001a;
        public static final int VIEW_7F09001B = 0x7f09001b;
        public static final int VIEW_7F09001C = 0x7f09001c;
        public static final int VIEW_7F09001D = 0x7f09001d;
        public static final int VIEW_7F09001E = 0x7f09001e;
        public static final int VIEW_7F09001F = 0x7f09001f;
        public static final int VIEW_7F090020 = 0x7f090020;
        public static final int VIEW_7F090021 = 0x7f090021;
        public static final int VIEW_7F090022 = 0x7f090022;
        public static final int VIEW_7F090023 = 0x7f090023;
        public static final int VIEW_7F090024 = 0x7f090024;
        public static final int VIEW_7F090025 = 0x7f090025;
        public static final int VIEW_7F090026 = 0x7f090026;
        public static final int VIEW_7F090027 = 0x7f090027;
        public static final int VIEW_7F090028 = 0x7f090028;
        public static final int VIEW_7F09016B = 0x7f09016b;
        public static final int VIEW_7F09016C = 0x7f09016c;
        public static final int VIEW_7F090195 = 0x7f090195;
        public static final int VIEW_7F090196 = 0x7f090196;
        public static final int VIEW_7F0901E1 = 0x7f0901e1;
        public static final int VIEW_7F0901E2 = 0x7f0901e2;
        public static final int VIEW_7F0901E3 = 0x7f0901e3;
        public static final int VIEW_7F0901E4 = 0x7f0901e4;
        public static final int VIEW_7F0901E8 = 0x7f0901e8;
        public static final int VIEW_7F0901EA = 0x7f0901ea;
        public static final int VIEW_7F0901EB = 0x7f0901eb;
        public static final int VIEW_7F0901EC = 0x7f0901ec;
        public static final int VIEW_7F0901F3 = 0x7f0901f3;
        public static final int VIEW_7F0901F4 = 0x7f0901f4;
        public static final int VIEW_7F090203 = 0x7f090203;
        public static final int VIEW_7F090204 = 0x7f090204;
        /**
         * Values climb again from here, from 0x7f090029 up to 0x7f09016a, which sits just below
         * VIEW_7F09016B listed earlier.
         */
        public static final int VIEW_7F090029 = 0x7f090029;
        public static final int VIEW_7F09002A = 0x7f09002a;
        public static final int VIEW_7F09002B = 0x7f09002b;
        public static final int VIEW_7F09002C = 0x7f09002c;
        public static final int VIEW_7F09002D = 0x7f09002d;
        public static final int VIEW_7F09002E = 0x7f09002e;
        public static final int VIEW_7F09002F = 0x7f09002f;
        public static final int VIEW_7F090038 = 0x7f090038;
        public static final int VIEW_7F09003A = 0x7f09003a;
        public static final int VIEW_7F09003B = 0x7f09003b;
        public static final int VIEW_7F090041 = 0x7f090041;
        public static final int VIEW_7F090042 = 0x7f090042;
        public static final int VIEW_7F090055 = 0x7f090055;
        public static final int VIEW_7F09005F = 0x7f09005f;
        public static final int VIEW_7F09007E = 0x7f09007e;
        public static final int VIEW_7F0900A3 = 0x7f0900a3;
        public static final int VIEW_7F0900CE = 0x7f0900ce;
        public static final int VIEW_7F0900E3 = 0x7f0900e3;
        public static final int VIEW_7F0900E5 = 0x7f0900e5;
        public static final int VIEW_7F0900EB = 0x7f0900eb;
        public static final int VIEW_7F0900FA = 0x7f0900fa;
        public static final int VIEW_7F090101 = 0x7f090101;
        public static final int VIEW_7F090109 = 0x7f090109;
        public static final int VIEW_7F09010A = 0x7f09010a;
        public static final int VIEW_7F090169 = 0x7f090169;
        public static final int VIEW_7F09016A = 0x7f09016a;

        private ViewIds() {}
    }

    //Integer resource identifiers visible from the app.
    public static final class IntegerIds {
        public static final int INTEGER_7F0A001F = 0x7f0a001f;

        private IntegerIds() {}
    }

    //Layout resource identifiers visible from the app.
    public static final class LayoutIds {
        public static final int LAYOUT_7F0C002A = 0x7f0c002a;
        public static final int LAYOUT_7F0C0077 = 0x7f0c0077;
        public static final int LAYOUT_7F0C0078 = 0x7f0c0078;
        public static final int LAYOUT_7F0C007F = 0x7f0c007f;
        public static final int LAYOUT_7F0C0080 = 0x7f0c0080;
        public static final int LAYOUT_7F0C0084 = 0x7f0c0084;
        public static final int LAYOUT_7F0C0085 = 0x7f0c0085;

        private LayoutIds() {}
    }

    //Raw resource identifiers visible from the app.
    public static final class RawIds {
        public static final int RAW_7F1000D0 = 0x7f1000d0;

        private RawIds() {}
    }

    //String resource identifiers visible from the app.
    public static final class StringIds {
        /**
         * The string ids fall into two ascending groups: 0x7f110197 to 0x7f11019f with gaps, then
         * the adjacent pair 0x7f110288 and 0x7f110289.
         */
        public static final int STRING_7F110197 = 0x7f110197;
        public static final int STRING_7F110198 = 0x7f110198;
        public static final int STRING_7F11019A = 0x7f11019a;
        public static final int STRING_7F11019D = 0x7f11019d;
        public static final int STRING_7F11019F = 0x7f11019f;
        public static final int STRING_7F110288 = 0x7f110288;
        public static final int STRING_7F110289 = 0x7f110289;

        private StringIds() {}
    }

    //Styleable resource identifiers visible from the app.
    public static final class StyleableIds {
        /**
         * Each array lists its ids in ascending numeric order, and each index constant after it
         * equals the position of the value its name spells out; inserting a value in order shifts
         * every later index, so those constants must be renumbered in the same change.
         */
        public static final int[] LayoutAttrs = {
                0x010101a5, 0x0101031f, 0x7f040031
        };
        /**
         * For example, LayoutAttrs[LAYOUT_ATTRS_7F040031] is LayoutAttrs[2], which holds
         * 0x7f040031, the same number as AttrIds.ATTR_7F040031.
         */
        public static final int LAYOUT_ATTRS_010101A5 = 0;
        public static final int LAYOUT_ATTRS_0101031F = 1;
        public static final int LAYOUT_ATTRS_7F040031 = 2;

        /**
         * The first six entries equal AttrIds.ATTR_7F04019A to ATTR_7F04019F, in the same order.
         */
        public static final int[] ButtonAttrs = {
                0x7f04019a, 0x7f04019b, 0x7f04019c, 0x7f04019d, 0x7f04019e, 0x7f04019f, 0x7f0401a0
        };
        public static final int BUTTON_ATTRS_7F04019A = 0;
        public static final int BUTTON_ATTRS_7F04019B = 1;
        public static final int BUTTON_ATTRS_7F04019C = 2;
        public static final int BUTTON_ATTRS_7F04019D = 3;
        public static final int BUTTON_ATTRS_7F04019E = 4;
        public static final int BUTTON_ATTRS_7F04019F = 5;
        /**
         * Last index of a seven-element array, so it equals ButtonAttrs.length - 1; a new value
         * above 0x7f0401a0 would take index 7.
         */
        public static final int BUTTON_ATTRS_7F0401A0 = 6;

        /**
         * Five ids beginning 0x0101 come first, then five ids matching AttrIds.ATTR_7F040197,
         * ATTR_7F0401A2 to ATTR_7F0401A4 and ATTR_7F040445.
         */
        public static final int[] PreferenceAttrs = {
                0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040197, 0x7f0401a2, 0x7f0401a3,
                0x7f0401a4, 0x7f040445
        };
        public static final int PREFERENCE_ATTRS_01010532 = 0;
        public static final int PREFERENCE_ATTRS_01010533 = 1;
        public static final int PREFERENCE_ATTRS_0101053F = 2;
        public static final int PREFERENCE_ATTRS_0101056F = 3;
        public static final int PREFERENCE_ATTRS_01010570 = 4;
        /**
         * Index 5 is the first entry that also has an AttrIds field; for example,
         * PreferenceAttrs[PREFERENCE_ATTRS_7F0401A3] is PreferenceAttrs[7], holding 0x7f0401a3.
         */
        public static final int PREFERENCE_ATTRS_7F040197 = 5;
        public static final int PREFERENCE_ATTRS_7F0401A2 = 6;
        public static final int PREFERENCE_ATTRS_7F0401A3 = 7;
        public static final int PREFERENCE_ATTRS_7F0401A4 = 8;
        public static final int PREFERENCE_ATTRS_7F040445 = 9;

        /**
         * Holds only ids beginning 0x0101, none of which has an AttrIds field, across twelve
         * positions numbered 0 to 11.
         */
        public static final int[] SwitchAttrs = {
                0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510,
                0x01010511, 0x01010512, 0x01010513
        };
        /**
         * Indexes stay dense even where values have gaps: 0x0101019e takes 1, and the jump to
         * 0x010101a1 still takes only 2.
         */
        public static final int SWITCH_ATTRS_0101019D = 0;
        public static final int SWITCH_ATTRS_0101019E = 1;
        public static final int SWITCH_ATTRS_010101A1 = 2;
        public static final int SWITCH_ATTRS_010101A2 = 3;
        public static final int SWITCH_ATTRS_010101A3 = 4;
        public static final int SWITCH_ATTRS_010101A4 = 5;
        public static final int SWITCH_ATTRS_01010201 = 6;
        public static final int SWITCH_ATTRS_0101020B = 7;
        public static final int SWITCH_ATTRS_01010510 = 8;
        public static final int SWITCH_ATTRS_01010511 = 9;
        public static final int SWITCH_ATTRS_01010512 = 10;
        public static final int SWITCH_ATTRS_01010513 = 11;

        /**
         * Shares its first value, 0x010101a5, with LayoutAttrs, where it is also at index 0; index
         * constants belong to one array, so read this array only through its IMAGE_ATTRS_
         * constants, even where the numbers coincide.
         */
        public static final int[] ImageAttrs = {
                0x010101a5, 0x01010514
        };
        public static final int IMAGE_ATTRS_010101A5 = 0;
        public static final int IMAGE_ATTRS_01010514 = 1;

        /**
         * Three ids beginning 0x0101 come before nine app attribute ids; indexes 3 to 7 cover the
         * unbroken run 0x7f04017c to 0x7f040180, and indexes 8 to 11 hold 0x7f040202, 0x7f040363,
         * 0x7f040398 and 0x7f0403a3.
         */
        public static final int[] MenuItemAttrs = {
                0x010100c4, 0x010100eb, 0x010100f1, 0x7f04017c, 0x7f04017d, 0x7f04017e, 0x7f04017f, 0x7f040180,
                0x7f040202, 0x7f040363, 0x7f040398, 0x7f0403a3
        };
        public static final int MENU_ITEM_ATTRS_010100C4 = 0;
        public static final int MENU_ITEM_ATTRS_010100EB = 1;
        public static final int MENU_ITEM_ATTRS_010100F1 = 2;
        public static final int MENU_ITEM_ATTRS_7F04017C = 3;
        public static final int MENU_ITEM_ATTRS_7F04017D = 4;
        public static final int MENU_ITEM_ATTRS_7F04017E = 5;
        public static final int MENU_ITEM_ATTRS_7F04017F = 6;
        public static final int MENU_ITEM_ATTRS_7F040180 = 7;
        public static final int MENU_ITEM_ATTRS_7F040202 = 8;
        public static final int MENU_ITEM_ATTRS_7F040363 = 9;
        public static final int MENU_ITEM_ATTRS_7F040398 = 10;
        public static final int MENU_ITEM_ATTRS_7F0403A3 = 11;

        private StyleableIds() {}
    }

    private ResourceIds() {}
}
