package com.peldevo.mrt.activity;

public final class R {

    public static final class attr {
        public static final int actionimage_actionsrc = 2130771969;
        public static final int actionimage_normalsrc = 2130771968;
        public static final int navigation_bgsrc = 2130771971;
        public static final int navigation_lactionsrc = 2130771973;
        public static final int navigation_lnormalsrc = 2130771972;
        public static final int navigation_ractionsrc = 2130771975;
        public static final int navigation_rnormalsrc = 2130771974;
        public static final int navigation_title = 2130771970;
        public static final int selected = 2130771976;
        public static final int src_off = 2130771978;
        public static final int src_on = 2130771977;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }

    public static final class drawable {
        public static final int airport_1 = 2130837504;
        public static final int airport_2 = 2130837505;
        public static final int airport_4 = 2130837506;
        public static final int airport_5 = 2130837507;
        public static final int airport_6 = 2130837508;
        public static final int airport_7 = 2130837509;
        public static final int airport_8 = 2130837510;
        public static final int brt_1 = 2130837511;
        public static final int brt_10 = 2130837512;
        public static final int brt_11 = 2130837513;
        public static final int brt_12 = 2130837514;
        public static final int brt_2 = 2130837515;
        public static final int brt_3 = 2130837516;
        public static final int brt_4 = 2130837517;
        public static final int brt_5 = 2130837518;
        public static final int brt_6 = 2130837519;
        public static final int brt_7 = 2130837520;
        public static final int brt_8 = 2130837521;
        public static final int brt_9 = 2130837522;
        public static final int footer = 2130837523;
        public static final int future = 2130837524;
        public static final int guide_index = 2130837525;
        public static final int guide_line_i4 = 2130837526;
        public static final int ic_launcher = 2130837527;
        public static final int icon_future = 2130837528;
        public static final int icon_info = 2130837529;
        public static final int line_blue = 2130837530;
        public static final int line_darkgreen = 2130837531;
        public static final int line_lightgreen = 2130837532;
        public static final int line_purple = 2130837533;
        public static final int line_yellow = 2130837534;
        public static final int map_all = 2130837535;
        public static final int map_blue = 2130837536;
        public static final int map_darkgreen = 2130837537;
        public static final int map_lightgreen = 2130837538;
        public static final int map_purple = 2130837539;
        public static final int map_yellow = 2130837540;
        public static final int mrt_1 = 2130837541;
        public static final int mrt_10 = 2130837542;
        public static final int mrt_11 = 2130837543;
        public static final int mrt_12 = 2130837544;
        public static final int mrt_13 = 2130837545;
        public static final int mrt_14 = 2130837546;
        public static final int mrt_15 = 2130837547;
        public static final int mrt_16 = 2130837548;
        public static final int mrt_17 = 2130837549;
        public static final int mrt_18 = 2130837550;
        public static final int mrt_2 = 2130837551;
        public static final int mrt_3 = 2130837552;
        public static final int mrt_4 = 2130837553;
        public static final int mrt_5 = 2130837554;
        public static final int mrt_6 = 2130837555;
        public static final int mrt_7 = 2130837556;
        public static final int mrt_8 = 2130837557;
        public static final int mrt_9 = 2130837558;
        public static final int nav_bar_bk = 2130837559;
        public static final int silom_1 = 2130837560;
        public static final int silom_10 = 2130837561;
        public static final int silom_11 = 2130837562;
        public static final int silom_2 = 2130837563;
        public static final int silom_3 = 2130837564;
        public static final int silom_4 = 2130837565;
        public static final int silom_5 = 2130837566;
        public static final int silom_6 = 2130837567;
        public static final int silom_7 = 2130837568;
        public static final int silom_8 = 2130837569;
        public static final int silom_9 = 2130837570;
        public static final int sukhumvit_1 = 2130837571;
        public static final int sukhumvit_10 = 2130837572;
        public static final int sukhumvit_11 = 2130837573;
        public static final int sukhumvit_12 = 2130837574;
        public static final int sukhumvit_13 = 2130837575;
        public static final int sukhumvit_14 = 2130837576;
        public static final int sukhumvit_15 = 2130837577;
        public static final int sukhumvit_16 = 2130837578;
        public static final int sukhumvit_17 = 2130837579;
        public static final int sukhumvit_18 = 2130837580;
        public static final int sukhumvit_19 = 2130837581;
        public static final int sukhumvit_2 = 2130837582;
        public static final int sukhumvit_20 = 2130837583;
        public static final int sukhumvit_21 = 2130837584;
        public static final int sukhumvit_22 = 2130837585;
        public static final int sukhumvit_3 = 2130837586;
        public static final int sukhumvit_4 = 2130837587;
        public static final int sukhumvit_5 = 2130837588;
        public static final int sukhumvit_6 = 2130837589;
        public static final int sukhumvit_7 = 2130837590;
        public static final int sukhumvit_8 = 2130837591;
        public static final int sukhumvit_9 = 2130837592;
        public static final int tab_blue_off = 2130837593;
        public static final int tab_blue_on = 2130837594;
        public static final int tab_darkgreen_off = 2130837595;
        public static final int tab_darkgreen_on = 2130837596;
        public static final int tab_lightgreen_off = 2130837597;
        public static final int tab_lightgreen_on = 2130837598;
        public static final int tab_purple_off = 2130837599;
        public static final int tab_purple_on = 2130837600;
        public static final int tab_yellow_off = 2130837601;
        public static final int tab_yellow_on = 2130837602;
    }

    public static final class id {
        public static final int action_settings = 2131296276;
        public static final int activityRelativeLayout = 2131296258;
        public static final int blue = 2131296268;
        public static final int darkgreen = 2131296266;
        public static final int future = 2131296263;
        public static final int iconBtn = 2131296273;
        public static final int imgAreaMap = 2131296257;
        public static final int imgFooter = 2131296261;
        public static final int imgInfo = 2131296262;
        public static final int imgOperation = 2131296272;
        public static final int info = 2131296271;
        public static final int lightgreen = 2131296267;
        public static final int map = 2131296264;
        public static final int navBar = 2131296259;
        public static final int navigation_background = 2131296274;
        public static final int navigation_title = 2131296275;
        public static final int purple = 2131296269;
        public static final int relativeLayout = 2131296256;
        public static final int scrollView = 2131296260;
        public static final int tab = 2131296265;
        public static final int yellow = 2131296270;
    }

    public static final class layout {
        public static final int activity_area_map = 2130903040;
        public static final int activity_blue = 2130903041;
        public static final int activity_darkgreen = 2130903042;
        public static final int activity_future = 2130903043;
        public static final int activity_lightgreen = 2130903044;
        public static final int activity_main = 2130903045;
        public static final int activity_maininfo = 2130903046;
        public static final int activity_operation = 2130903047;
        public static final int activity_purple = 2130903048;
        public static final int activity_yellow = 2130903049;
        public static final int view_navigation = 2130903050;
    }

    public static final class menu {
        public static final int main = 2131230720;
    }

    public static final class raw {
        public static final int airport_1 = 2130968576;
        public static final int airport_2 = 2130968577;
        public static final int airport_3 = 2130968578;
        public static final int airport_4 = 2130968579;
        public static final int airport_5 = 2130968580;
        public static final int airport_6 = 2130968581;
        public static final int airport_7 = 2130968582;
        public static final int airport_8 = 2130968583;
        public static final int brt_1 = 2130968584;
        public static final int brt_10 = 2130968585;
        public static final int brt_11 = 2130968586;
        public static final int brt_12 = 2130968587;
        public static final int brt_2 = 2130968588;
        public static final int brt_3 = 2130968589;
        public static final int brt_4 = 2130968590;
        public static final int brt_5 = 2130968591;
        public static final int brt_6 = 2130968592;
        public static final int brt_7 = 2130968593;
        public static final int brt_8 = 2130968594;
        public static final int brt_9 = 2130968595;
        public static final int mrt_1 = 2130968596;
        public static final int mrt_10 = 2130968597;
        public static final int mrt_11 = 2130968598;
        public static final int mrt_12 = 2130968599;
        public static final int mrt_13 = 2130968600;
        public static final int mrt_14 = 2130968601;
        public static final int mrt_15 = 2130968602;
        public static final int mrt_16 = 2130968603;
        public static final int mrt_17 = 2130968604;
        public static final int mrt_18 = 2130968605;
        public static final int mrt_2 = 2130968606;
        public static final int mrt_3 = 2130968607;
        public static final int mrt_4 = 2130968608;
        public static final int mrt_5 = 2130968609;
        public static final int mrt_6 = 2130968610;
        public static final int mrt_7 = 2130968611;
        public static final int mrt_8 = 2130968612;
        public static final int mrt_9 = 2130968613;
        public static final int silom_1 = 2130968614;
        public static final int silom_10 = 2130968615;
        public static final int silom_11 = 2130968616;
        public static final int silom_12 = 2130968617;
        public static final int silom_13 = 2130968618;
        public static final int silom_2 = 2130968619;
        public static final int silom_3 = 2130968620;
        public static final int silom_4 = 2130968621;
        public static final int silom_5 = 2130968622;
        public static final int silom_6 = 2130968623;
        public static final int silom_7 = 2130968624;
        public static final int silom_8 = 2130968625;
        public static final int silom_9 = 2130968626;
        public static final int sukhumvit_1 = 2130968627;
        public static final int sukhumvit_10 = 2130968628;
        public static final int sukhumvit_11 = 2130968629;
        public static final int sukhumvit_12 = 2130968630;
        public static final int sukhumvit_13 = 2130968631;
        public static final int sukhumvit_14 = 2130968632;
        public static final int sukhumvit_15 = 2130968633;
        public static final int sukhumvit_16 = 2130968634;
        public static final int sukhumvit_17 = 2130968635;
        public static final int sukhumvit_18 = 2130968636;
        public static final int sukhumvit_19 = 2130968637;
        public static final int sukhumvit_2 = 2130968638;
        public static final int sukhumvit_20 = 2130968639;
        public static final int sukhumvit_21 = 2130968640;
        public static final int sukhumvit_22 = 2130968641;
        public static final int sukhumvit_3 = 2130968642;
        public static final int sukhumvit_4 = 2130968643;
        public static final int sukhumvit_5 = 2130968644;
        public static final int sukhumvit_6 = 2130968645;
        public static final int sukhumvit_7 = 2130968646;
        public static final int sukhumvit_8 = 2130968647;
        public static final int sukhumvit_9 = 2130968648;
    }

    public static final class string {
        public static final int action_settings = 2131099649;
        public static final int app_name = 2131099648;
        public static final int header_blue = 2131099653;
        public static final int header_darkgreen = 2131099651;
        public static final int header_lightgreen = 2131099652;
        public static final int header_operation = 2131099656;
        public static final int header_purple = 2131099654;
        public static final int header_yellow = 2131099655;
        public static final int image = 2131099650;
        public static final int operation_url = 2131099658;
        public static final int verify_music = 2131099657;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165185;
        public static final int AppTheme = 2131165184;
    }

    public static final class styleable {
        public static final int SwitchImageView_selected = 0;
        public static final int SwitchImageView_src_off = 2;
        public static final int SwitchImageView_src_on = 1;
        public static final int actionImageView_actionimage_actionsrc = 1;
        public static final int actionImageView_actionimage_normalsrc = 0;
        public static final int navigationView_navigation_bgsrc = 1;
        public static final int navigationView_navigation_lactionsrc = 3;
        public static final int navigationView_navigation_lnormalsrc = 2;
        public static final int navigationView_navigation_ractionsrc = 5;
        public static final int navigationView_navigation_rnormalsrc = 4;
        public static final int navigationView_navigation_title = 0;
        public static final int[] SwitchImageView = {R.attr.selected, R.attr.src_on, R.attr.src_off};
        public static final int[] actionImageView = {R.attr.actionimage_normalsrc, R.attr.actionimage_actionsrc};
        public static final int[] navigationView = {R.attr.navigation_title, R.attr.navigation_bgsrc, R.attr.navigation_lnormalsrc, R.attr.navigation_lactionsrc, R.attr.navigation_rnormalsrc, R.attr.navigation_ractionsrc};
    }
}
