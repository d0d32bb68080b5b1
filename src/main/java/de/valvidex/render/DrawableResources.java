/*
 * Holds int identifiers for drawables as public static final fields in two groups, so other code
 * can name an image or shape by a constant instead of a bare number. Nothing here runs. Each field
 * has a constant initializer, so the Java compiler copies its value into every class that reads
 * it, and a changed value reaches those callers only after they are recompiled too. The class is
 * final and has a private constructor, so the fields are reached only through the class name.
 */
package de.valvidex.render;

/**
 * Every value in the class is distinct: the first group covers numbers from 2131231520 to
 * 2131231813 with no repeats, and the second group sits wholly below that, from 2131231116 to
 * 2131231161. Because the fields are constants, callers can use them as switch case labels, and a
 * value that duplicated another would make any switch testing both fail to compile with a
 * duplicate label.
 */
public final class DrawableResources {

    // Idnow drawable
    public static final int idnow_checkmark_green = 2131231526;
    /**
     * The entries above the country run are not in numeric order: the line before this one is
     * 2131231526, this one is 2131231525, and the next three jump up to 2131231786 to 2131231788.
     * Code that needs these values sorted cannot rely on declaration order here.
     */
    public static final int idnow_button_primary_selector = 2131231525;
    public static final int idnow_ic_arrow_face_left = 2131231786;
    public static final int idnow_ic_arrow_face_right = 2131231787;
    public static final int idnow_ic_close = 2131231788;
    /**
     * 2131231792 sits inside the block of non-country values that otherwise appears near the end
     * of this group, between the entries for 2131231791 and 2131231793.
     */
    public static final int idnow_icon_loading = 2131231792;
    /**
     * The country entries run with no gap. The entry on each following line is exactly one more
     * than the one before, from 2131231528 for the ad suffix to 2131231780 for the zw suffix,
     * which makes 253 entries, and the suffixes are in alphabetical order. So numeric order
     * matches suffix order, and inserting a new suffix mid-list without renumbering every later
     * entry would break that match.
     */
    public static final int idnow_country_ad = 2131231528;
    public static final int idnow_country_ae = 2131231529;
    public static final int idnow_country_af = 2131231530;
    public static final int idnow_country_ag = 2131231531;
    public static final int idnow_country_ai = 2131231532;
    public static final int idnow_country_al = 2131231533;
    public static final int idnow_country_am = 2131231534;
    public static final int idnow_country_an = 2131231535;
    public static final int idnow_country_ao = 2131231536;
    public static final int idnow_country_aq = 2131231537;
    public static final int idnow_country_ar = 2131231538;
    public static final int idnow_country_as = 2131231539;
    public static final int idnow_country_at = 2131231540;
    public static final int idnow_country_au = 2131231541;
    public static final int idnow_country_aw = 2131231542;
    public static final int idnow_country_ax = 2131231543;
    public static final int idnow_country_az = 2131231544;
    public static final int idnow_country_ba = 2131231545;
    public static final int idnow_country_bb = 2131231546;
    public static final int idnow_country_bd = 2131231547;
    public static final int idnow_country_be = 2131231548;
    public static final int idnow_country_bf = 2131231549;
    public static final int idnow_country_bg = 2131231550;
    public static final int idnow_country_bh = 2131231551;
    public static final int idnow_country_bi = 2131231552;
    public static final int idnow_country_bj = 2131231553;
    public static final int idnow_country_bl = 2131231554;
    public static final int idnow_country_bm = 2131231555;
    public static final int idnow_country_bn = 2131231556;
    public static final int idnow_country_bo = 2131231557;
    public static final int idnow_country_bq = 2131231558;
    public static final int idnow_country_br = 2131231559;
    public static final int idnow_country_bs = 2131231560;
    public static final int idnow_country_bt = 2131231561;
    public static final int idnow_country_bv = 2131231562;
    public static final int idnow_country_bw = 2131231563;
    public static final int idnow_country_by = 2131231564;
    public static final int idnow_country_bz = 2131231565;
    public static final int idnow_country_ca = 2131231566;
    public static final int idnow_country_cc = 2131231567;
    public static final int idnow_country_cd = 2131231568;
    public static final int idnow_country_cf = 2131231569;
    public static final int idnow_country_cg = 2131231570;
    public static final int idnow_country_ch = 2131231571;
    public static final int idnow_country_ci = 2131231572;
    public static final int idnow_country_ck = 2131231573;
    public static final int idnow_country_cl = 2131231574;
    public static final int idnow_country_cm = 2131231575;
    public static final int idnow_country_cn = 2131231576;
    public static final int idnow_country_co = 2131231577;
    public static final int idnow_country_cr = 2131231578;
    public static final int idnow_country_cu = 2131231579;
    public static final int idnow_country_cv = 2131231580;
    public static final int idnow_country_cw = 2131231581;
    public static final int idnow_country_cx = 2131231582;
    public static final int idnow_country_cy = 2131231583;
    public static final int idnow_country_cz = 2131231584;
    /**
     * Worked example of the offset rule: de is 57 lines after ad, so its value is 2131231528 + 57
     * = 2131231585, which is what is declared.
     */
    public static final int idnow_country_de = 2131231585;
    public static final int idnow_country_dg = 2131231586;
    public static final int idnow_country_dj = 2131231587;
    public static final int idnow_country_dk = 2131231588;
    public static final int idnow_country_dm = 2131231589;
    public static final int idnow_country_do = 2131231590;
    public static final int idnow_country_dz = 2131231591;
    public static final int idnow_country_ec = 2131231592;
    public static final int idnow_country_ee = 2131231593;
    public static final int idnow_country_eg = 2131231594;
    public static final int idnow_country_eh = 2131231595;
    public static final int idnow_country_er = 2131231596;
    public static final int idnow_country_es = 2131231597;
    public static final int idnow_country_et = 2131231598;
    public static final int idnow_country_fi = 2131231599;
    public static final int idnow_country_fj = 2131231600;
    public static final int idnow_country_fk = 2131231601;
    public static final int idnow_country_fm = 2131231602;
    public static final int idnow_country_fo = 2131231603;
    public static final int idnow_country_fr = 2131231604;
    public static final int idnow_country_ga = 2131231605;
    public static final int idnow_country_gb = 2131231606;
    public static final int idnow_country_gd = 2131231607;
    public static final int idnow_country_ge = 2131231608;
    public static final int idnow_country_gf = 2131231609;
    public static final int idnow_country_gg = 2131231610;
    public static final int idnow_country_gh = 2131231611;
    public static final int idnow_country_gi = 2131231612;
    public static final int idnow_country_gl = 2131231613;
    public static final int idnow_country_gm = 2131231614;
    public static final int idnow_country_gn = 2131231615;
    public static final int idnow_country_gp = 2131231616;
    public static final int idnow_country_gq = 2131231617;
    public static final int idnow_country_gr = 2131231618;
    public static final int idnow_country_gs = 2131231619;
    public static final int idnow_country_gt = 2131231620;
    public static final int idnow_country_gu = 2131231621;
    public static final int idnow_country_gw = 2131231622;
    public static final int idnow_country_gy = 2131231623;
    public static final int idnow_country_hk = 2131231624;
    public static final int idnow_country_hm = 2131231625;
    public static final int idnow_country_hn = 2131231626;
    public static final int idnow_country_hr = 2131231627;
    public static final int idnow_country_ht = 2131231628;
    public static final int idnow_country_hu = 2131231629;
    public static final int idnow_country_ic = 2131231630;
    public static final int idnow_country_id = 2131231631;
    public static final int idnow_country_ie = 2131231632;
    public static final int idnow_country_il = 2131231633;
    public static final int idnow_country_im = 2131231634;
    public static final int idnow_country_in = 2131231635;
    public static final int idnow_country_io = 2131231636;
    public static final int idnow_country_iq = 2131231637;
    public static final int idnow_country_ir = 2131231638;
    public static final int idnow_country_is = 2131231639;
    public static final int idnow_country_it = 2131231640;
    public static final int idnow_country_je = 2131231641;
    public static final int idnow_country_jm = 2131231642;
    public static final int idnow_country_jo = 2131231643;
    public static final int idnow_country_jp = 2131231644;
    public static final int idnow_country_ke = 2131231645;
    public static final int idnow_country_kg = 2131231646;
    public static final int idnow_country_kh = 2131231647;
    public static final int idnow_country_ki = 2131231648;
    public static final int idnow_country_km = 2131231649;
    public static final int idnow_country_kn = 2131231650;
    public static final int idnow_country_kp = 2131231651;
    public static final int idnow_country_kr = 2131231652;
    public static final int idnow_country_kw = 2131231653;
    public static final int idnow_country_ky = 2131231654;
    /**
     * Same rule checked further down: kz is 127 entries after ad, and 2131231528 + 127 =
     * 2131231655.
     */
    public static final int idnow_country_kz = 2131231655;
    public static final int idnow_country_la = 2131231656;
    public static final int idnow_country_lb = 2131231657;
    public static final int idnow_country_lc = 2131231658;
    public static final int idnow_country_li = 2131231659;
    public static final int idnow_country_lk = 2131231660;
    public static final int idnow_country_lr = 2131231661;
    public static final int idnow_country_ls = 2131231662;
    public static final int idnow_country_lt = 2131231663;
    public static final int idnow_country_lu = 2131231664;
    public static final int idnow_country_lv = 2131231665;
    public static final int idnow_country_ly = 2131231666;
    public static final int idnow_country_ma = 2131231667;
    public static final int idnow_country_mc = 2131231668;
    public static final int idnow_country_md = 2131231669;
    public static final int idnow_country_me = 2131231670;
    public static final int idnow_country_mf = 2131231671;
    public static final int idnow_country_mg = 2131231672;
    public static final int idnow_country_mh = 2131231673;
    public static final int idnow_country_mk = 2131231674;
    public static final int idnow_country_ml = 2131231675;
    public static final int idnow_country_mm = 2131231676;
    public static final int idnow_country_mn = 2131231677;
    public static final int idnow_country_mo = 2131231678;
    public static final int idnow_country_mp = 2131231679;
    public static final int idnow_country_mq = 2131231680;
    public static final int idnow_country_mr = 2131231681;
    public static final int idnow_country_ms = 2131231682;
    public static final int idnow_country_mt = 2131231683;
    public static final int idnow_country_mu = 2131231684;
    public static final int idnow_country_mv = 2131231685;
    public static final int idnow_country_mw = 2131231686;
    public static final int idnow_country_mx = 2131231687;
    public static final int idnow_country_my = 2131231688;
    public static final int idnow_country_mz = 2131231689;
    public static final int idnow_country_na = 2131231690;
    public static final int idnow_country_nc = 2131231691;
    public static final int idnow_country_ne = 2131231692;
    public static final int idnow_country_nf = 2131231693;
    public static final int idnow_country_ng = 2131231694;
    public static final int idnow_country_ni = 2131231695;
    public static final int idnow_country_nl = 2131231696;
    public static final int idnow_country_no = 2131231697;
    public static final int idnow_country_np = 2131231698;
    public static final int idnow_country_nr = 2131231699;
    public static final int idnow_country_nu = 2131231700;
    public static final int idnow_country_nz = 2131231701;
    public static final int idnow_country_om = 2131231702;
    public static final int idnow_country_pa = 2131231703;
    public static final int idnow_country_pe = 2131231704;
    public static final int idnow_country_pf = 2131231705;
    public static final int idnow_country_pg = 2131231706;
    public static final int idnow_country_ph = 2131231707;
    public static final int idnow_country_pk = 2131231708;
    public static final int idnow_country_pl = 2131231709;
    public static final int idnow_country_pm = 2131231710;
    public static final int idnow_country_pn = 2131231711;
    public static final int idnow_country_pr = 2131231712;
    public static final int idnow_country_ps = 2131231713;
    public static final int idnow_country_pt = 2131231714;
    public static final int idnow_country_pw = 2131231715;
    public static final int idnow_country_py = 2131231716;
    public static final int idnow_country_qa = 2131231717;
    public static final int idnow_country_re = 2131231718;
    public static final int idnow_country_ro = 2131231719;
    public static final int idnow_country_rs = 2131231720;
    public static final int idnow_country_ru = 2131231721;
    public static final int idnow_country_rw = 2131231722;
    public static final int idnow_country_sa = 2131231723;
    public static final int idnow_country_sb = 2131231724;
    public static final int idnow_country_sc = 2131231725;
    public static final int idnow_country_sd = 2131231726;
    public static final int idnow_country_se = 2131231727;
    public static final int idnow_country_sg = 2131231728;
    public static final int idnow_country_sh = 2131231729;
    public static final int idnow_country_si = 2131231730;
    public static final int idnow_country_sj = 2131231731;
    public static final int idnow_country_sk = 2131231732;
    public static final int idnow_country_sl = 2131231733;
    public static final int idnow_country_sm = 2131231734;
    public static final int idnow_country_sn = 2131231735;
    public static final int idnow_country_so = 2131231736;
    public static final int idnow_country_sr = 2131231737;
    public static final int idnow_country_ss = 2131231738;
    public static final int idnow_country_st = 2131231739;
    public static final int idnow_country_sv = 2131231740;
    public static final int idnow_country_sx = 2131231741;
    public static final int idnow_country_sy = 2131231742;
    public static final int idnow_country_sz = 2131231743;
    public static final int idnow_country_tc = 2131231744;
    public static final int idnow_country_td = 2131231745;
    public static final int idnow_country_tf = 2131231746;
    public static final int idnow_country_tg = 2131231747;
    public static final int idnow_country_th = 2131231748;
    public static final int idnow_country_tj = 2131231749;
    public static final int idnow_country_tk = 2131231750;
    public static final int idnow_country_tl = 2131231751;
    public static final int idnow_country_tm = 2131231752;
    public static final int idnow_country_tn = 2131231753;
    public static final int idnow_country_to = 2131231754;
    public static final int idnow_country_tr = 2131231755;
    public static final int idnow_country_tt = 2131231756;
    public static final int idnow_country_tv = 2131231757;
    public static final int idnow_country_tw = 2131231758;
    public static final int idnow_country_tz = 2131231759;
    public static final int idnow_country_ua = 2131231760;
    public static final int idnow_country_ug = 2131231761;
    public static final int idnow_country_um = 2131231762;
    /**
     * And near the end: us is 235 entries after ad, and 2131231528 + 235 = 2131231763.
     */
    public static final int idnow_country_us = 2131231763;
    public static final int idnow_country_uy = 2131231764;
    public static final int idnow_country_uz = 2131231765;
    public static final int idnow_country_va = 2131231766;
    public static final int idnow_country_vc = 2131231767;
    public static final int idnow_country_ve = 2131231768;
    public static final int idnow_country_vg = 2131231769;
    public static final int idnow_country_vi = 2131231770;
    public static final int idnow_country_vn = 2131231771;
    public static final int idnow_country_vu = 2131231772;
    public static final int idnow_country_wf = 2131231773;
    public static final int idnow_country_ws = 2131231774;
    public static final int idnow_country_xk = 2131231775;
    public static final int idnow_country_ye = 2131231776;
    public static final int idnow_country_yt = 2131231777;
    public static final int idnow_country_za = 2131231778;
    public static final int idnow_country_zm = 2131231779;
    /**
     * Last country entry, 2131231780. The first group's next value above it, 2131231781, belongs
     * to the popup background further down.
     */
    public static final int idnow_country_zw = 2131231780;
    /**
     * From here to the end of the group the values increase with declaration order. They start
     * just below the country run at 2131231520 to 2131231524 and then 2131231527, which fill in
     * around the two entries at the top of the group, and from 2131231781 they continue above the
     * run.
     */
    public static final int idnow_additionaldoc_bg_border = 2131231520;
    public static final int idnow_button_extra = 2131231521;
    public static final int idnow_button_extra_disable = 2131231522;
    public static final int idnow_button_extra_pressed = 2131231523;
    public static final int idnow_button_extra_selector = 2131231524;
    public static final int idnow_checkmark_icon = 2131231527;
    public static final int idnow_custom_popup_background = 2131231781;
    public static final int idnow_dialog_border = 2131231782;
    public static final int idnow_error = 2131231783;
    public static final int idnow_finish_layout_border = 2131231784;
    public static final int idnow_green_checkmark = 2131231785;
    /**
     * The numbers 2131231786 to 2131231788, between the previous line's value and this one, belong
     * to the two arrow entries and the close entry declared at the top of the group.
     */
    public static final int idnow_ic_hold_phone_still = 2131231789;
    public static final int idnow_icon_flashlight_on = 2131231791;
    /**
     * 2131231792, between the previous line's value and this one, is the loading icon declared at
     * the top of the group.
     */
    public static final int idnow_instruction_background_border = 2131231793;
    public static final int idnow_popup_background_border = 2131231794;
    public static final int idnow_progress_circle_shape = 2131231795;
    public static final int idnow_progress_circurlar = 2131231796;
    public static final int idnow_progressbar_drawable = 2131231797;
    public static final int idnow_retake_selector = 2131231798;
    public static final int idnow_search_field_border = 2131231799;
    public static final int idnow_search_field_border_rounded_left = 2131231800;
    public static final int idnow_search_field_border_rounded_right = 2131231801;
    public static final int idnow_semi_trans_border = 2131231802;
    public static final int idnow_shadow = 2131231803;
    public static final int idnow_shape_checkbox = 2131231804;
    public static final int idnow_tf_detected_corner_circle = 2131231805;
    public static final int idnow_tuv_logo_bank_transfer = 2131231806;
    public static final int idnow_unissey_instruction_item = 2131231807;
    public static final int idnow_user_feedback_bg_border = 2131231808;
    public static final int idnow_user_feedback_warning_background = 2131231809;
    public static final int idnow_userfeedback_with_image_bg_border = 2131231810;
    public static final int idnow_warning = 2131231811;
    public static final int idnow_white_bg_border = 2131231812;
    /**
     * Highest value in the first group, 2131231813. Every value in the second group lies below
     * 2131231520, so the two groups occupy separate numeric ranges.
     */
    public static final int idnow_white_bg_border_grey = 2131231813;

    // FaceTec drawable
    public static final int facetec_active_torch = 2131231116;
    /**
     * The second group starts with the torch entry just above at 2131231116 and runs with no gap
     * in declaration order up to 2131231161. That is 46 entries, with names in alphabetical order,
     * so here, unlike in the first group, numeric order and name order agree.
     */
    public static final int facetec_animated_activity_indicator_vector_drawable = 2131231117;
    public static final int facetec_animated_double_down_chevron = 2131231118;
    /**
     * The result background, success foreground and unsuccess foreground each have separate
     * animated, static and plain constants. For the background these are 2131231119, 2131231156
     * and 2131231149, so swapping one of these images leaves the other two identifiers untouched.
     */
    public static final int facetec_animated_result_background = 2131231119;
    public static final int facetec_animated_success_foreground = 2131231120;
    public static final int facetec_animated_unsuccess_foreground = 2131231121;
    public static final int facetec_background_border = 2131231122;
    public static final int facetec_button_background = 2131231123;
    public static final int facetec_button_text_state = 2131231124;
    public static final int facetec_camera = 2131231125;
    public static final int facetec_cancel = 2131231126;
    public static final int facetec_confirm_button_background = 2131231127;
    public static final int facetec_confirm_button_text_state = 2131231128;
    public static final int facetec_document = 2131231129;
    public static final int facetec_double_down_chevron_vector_drawable = 2131231130;
    public static final int facetec_gradient = 2131231131;
    public static final int facetec_ideal_pose_image = 2131231132;
    public static final int facetec_idscan_capture_instructions_background = 2131231133;
    public static final int facetec_idscan_review_instructions_background = 2131231134;
    public static final int facetec_inactive_torch = 2131231135;
    public static final int facetec_internal_facetec_watermark = 2131231136;
    public static final int facetec_internal_id_card_back = 2131231137;
    public static final int facetec_internal_id_card_front = 2131231138;
    /**
     * Worked example of the offset rule in this group: this entry is 23 lines after the torch
     * entry, and 2131231116 + 23 = 2131231139.
     */
    public static final int facetec_internal_id_scan_watermark = 2131231139;
    public static final int facetec_internal_nfc = 2131231140;
    public static final int facetec_internal_open_window = 2131231141;
    public static final int facetec_internal_warning = 2131231142;
    public static final int facetec_internal_zoom_watermark = 2131231143;
    public static final int facetec_ocr_input_background = 2131231144;
    public static final int facetec_oval_ideal = 2131231145;
    public static final int facetec_progress_bar = 2131231146;
    public static final int facetec_ready_header_background = 2131231147;
    public static final int facetec_ready_subtext_background = 2131231148;
    public static final int facetec_result_background_vector_drawable = 2131231149;
    public static final int facetec_review = 2131231150;
    public static final int facetec_scroll_down_indicator = 2131231151;
    /**
     * The scroll-down indicator sorts before the two scrollbar entries because the underscore
     * precedes the letter b in character order, which keeps their values 2131231151, 2131231152
     * and 2131231153 in step with their names.
     */
    public static final int facetec_scrollbar_vertical_thumb = 2131231152;
    public static final int facetec_scrollbar_vertical_track = 2131231153;
    public static final int facetec_securing_camera_background_drawable = 2131231154;
    public static final int facetec_securing_camera_foreground_drawable = 2131231155;
    public static final int facetec_static_result_background_vector_drawable = 2131231156;
    public static final int facetec_static_success_foreground_vector_drawable = 2131231157;
    public static final int facetec_static_unsuccess_foreground_vector_drawable = 2131231158;
    public static final int facetec_success_foreground_vector_drawable = 2131231159;
    public static final int facetec_unsuccess_foreground_vector_drawable = 2131231160;
    /**
     * Highest value in the second group, 2131231161. Nothing in the class checks that a newly
     * added value is unused by either group, so distinctness has to be kept by hand.
     */
    public static final int facetec_your_app_logo = 2131231161;

    // Don't allow instances of this class to be constructed.
    private DrawableResources() {
    }
}
