/*
 * Resolves which binding class to build for an inflated Android layout, and supplies the reverse
 * and name lookups the data binding library asks a mapper for. A static SparseIntArray turns each
 * app layout resource ID into a local constant from 1 to 46. getDataBinder switches on that
 * constant, requires the root view's tag to equal the exact string for that layout, and constructs
 * the matching BindingImpl. getLayoutId goes the other way, from tag string to resource ID through
 * InnerLayoutIdLookup, and convertBrIdToString turns a variable index into its name through
 * InnerBrLookup. collectDependencies returns three more mappers from other packages, and all
 * tables are filled in static initializers when their class is first loaded.
 */
package com.vellarex.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellarex.app.databinding.ActivityBleBindingImpl;
import com.vellarex.app.databinding.ConnectionTestFragmentBindingImpl;
import com.vellarex.app.databinding.CorrectChildFragmentBindingImpl;
import com.vellarex.app.databinding.CorrectFragmentBindingImpl;
import com.vellarex.app.databinding.DialogBottomSheetBindingImpl;
import com.vellarex.app.databinding.DialogBottomSheetItemBindingImpl;
import com.vellarex.app.databinding.FragmentBleWriteBindingImpl;
import com.vellarex.app.databinding.FragmentFlowBindingImpl;
import com.vellarex.app.databinding.FragmentFlowCompleteBindingImpl;
import com.vellarex.app.databinding.FragmentFlowSubjectBindingImpl;
import com.vellarex.app.databinding.FragmentFlowSubjectChildBindingImpl;
import com.vellarex.app.databinding.FragmentMarkItemBindingImpl;
import com.vellarex.app.databinding.FragmentMarkItemListBindingImpl;
import com.vellarex.app.databinding.FragmentPaperItemBindingImpl;
import com.vellarex.app.databinding.FragmentPaperItemListBindingImpl;
import com.vellarex.app.databinding.FragmentPaperTabItemBindingImpl;
import com.vellarex.app.databinding.FragmentStudentMarkBindingImpl;
import com.vellarex.app.databinding.FragmentStudentPaperListBindingImpl;
import com.vellarex.app.databinding.FragmentWebViewBindingImpl;
import com.vellarex.app.databinding.FragmentWritePageBindingImpl;
import com.vellarex.app.databinding.FragmentWrongItemBindingImpl;
import com.vellarex.app.databinding.FragmentWrongItemListBindingImpl;
import com.vellarex.app.databinding.LayoutCorrectChildHeaderBindingImpl;
import com.vellarex.app.databinding.LayoutFlowCompleteItemBindingImpl;
import com.vellarex.app.databinding.LayoutMarkRulerBindingImpl;
import com.vellarex.app.databinding.LayoutPenStateBindingImpl;
import com.vellarex.app.databinding.LayoutProtectDialogBindingImpl;
import com.vellarex.app.databinding.LayoutStudentMarkItemBindingImpl;
import com.vellarex.app.databinding.LayoutStudentMarkItemListBindingImpl;
import com.vellarex.app.databinding.LayoutStudentPapersItemBindingImpl;
import com.vellarex.app.databinding.LayoutVerticalTabItemBindingImpl;
import com.vellarex.app.databinding.MainActivityBindingImpl;
import com.vellarex.app.databinding.MainFragmentBindingImpl;
import com.vellarex.app.databinding.MainDrameRenFragmentBindingImpl;
import com.vellarex.app.databinding.OrdinaryFragmentBindingImpl;
import com.vellarex.app.databinding.PrintQualityFragmentBindingImpl;
import com.vellarex.app.databinding.SettingsFragmentBindingImpl;
import com.vellarex.app.databinding.DrameRenFragmentBindingImpl;
import com.vellarex.app.databinding.DrameRenListBindingImpl;
import com.vellarex.app.databinding.DrameRenScanFragmentBindingImpl;
import com.vellarex.app.databinding.DrameRenScanListItemBindingImpl;
import com.vellarex.app.databinding.StatisticsFragmentBindingImpl;
import com.vellarex.app.databinding.StatisticsTopViewBindingImpl;
import com.vellarex.app.databinding.ViewPenStrokeContainerBindingImpl;
import com.vellarex.app.databinding.WelcomeFragmentBindingImpl;
import com.vellarex.app.databinding.WriteFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of DataBinderMapper that keeps no instance state, so each answer depends only on the
 * static tables and the arguments. Adding a layout means touching five places that must agree: the
 * import, a new LAYOUT_ constant, a put in the static block, a case in getDataBinder, and an entry
 * in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local layout numbers run from 1 to 46 with no gaps and no zero. Zero stays free because
     * SparseIntArray.get returns 0 for a missing key, which getDataBinder reads as "not one of
     * these layouts". Any new constant must be greater than zero and distinct from the others.
     */
    private static final int LAYOUT_ACTIVITYBLE = 1;

    private static final int LAYOUT_CONNECTIONTESTFRAGMENT = 2;

    private static final int LAYOUT_CORRECTCHILDFRAGMENT = 3;

    private static final int LAYOUT_CORRECTFRAGMENT = 4;

    private static final int LAYOUT_DIALOGBOTTOMSHEET = 5;

    private static final int LAYOUT_DIALOGBOTTOMSHEETITEM = 6;

    private static final int LAYOUT_FRAGMENTBLEWRITE = 7;

    private static final int LAYOUT_FRAGMENTFLOW = 8;

    private static final int LAYOUT_FRAGMENTFLOWCOMPLETE = 9;

    private static final int LAYOUT_FRAGMENTFLOWSUBJECT = 10;

    private static final int LAYOUT_FRAGMENTFLOWSUBJECTCHILD = 11;

    private static final int LAYOUT_FRAGMENTMARKITEM = 12;

    private static final int LAYOUT_FRAGMENTMARKITEMLIST = 13;

    private static final int LAYOUT_FRAGMENTPAPERITEM = 14;

    private static final int LAYOUT_FRAGMENTPAPERITEMLIST = 15;

    private static final int LAYOUT_FRAGMENTPAPERTABITEM = 16;

    private static final int LAYOUT_FRAGMENTSTUDENTMARK = 17;

    private static final int LAYOUT_FRAGMENTSTUDENTPAPERLIST = 18;

    private static final int LAYOUT_FRAGMENTWEBVIEW = 19;

    private static final int LAYOUT_FRAGMENTWRITEPAGE = 20;

    private static final int LAYOUT_FRAGMENTWRONGITEM = 21;

    private static final int LAYOUT_FRAGMENTWRONGITEMLIST = 22;

    private static final int LAYOUT_LAYOUTCORRECTCHILDHEADER = 23;

    private static final int LAYOUT_LAYOUTFLOWCOMPLETEITEM = 24;

    private static final int LAYOUT_LAYOUTMARKRULER = 25;

    private static final int LAYOUT_LAYOUTPENSTATE = 26;

    private static final int LAYOUT_LAYOUTPROTECTDIALOG = 27;

    private static final int LAYOUT_LAYOUTSTUDENTMARKITEM = 28;

    private static final int LAYOUT_LAYOUTSTUDENTMARKITEMLIST = 29;

    private static final int LAYOUT_LAYOUTSTUDENTPAPERSITEM = 30;

    private static final int LAYOUT_LAYOUTVERTICALTABITEM = 31;

    private static final int LAYOUT_MAINACTIVITY = 32;

    private static final int LAYOUT_MAINFRAGMENT = 33;

    /**
     * The constant and its tag carry the layout file name main_smart_pen_fragment, but the class
     * built for it is MainDrameRenFragmentBindingImpl, so searching by one name will not find the
     * other.
     */
    private static final int LAYOUT_MAINSMARTPENFRAGMENT = 34;

    private static final int LAYOUT_ORDINARYFRAGMENT = 35;

    private static final int LAYOUT_PRINTQUALITYFRAGMENT = 36;

    private static final int LAYOUT_SETTINGSFRAGMENT = 37;

    /**
     * The same naming split applies to this constant and the next three: the smart_pen_* layouts
     * are built by DrameRen*BindingImpl classes in getDataBinder.
     */
    private static final int LAYOUT_SMARTPENFRAGMENT = 38;

    private static final int LAYOUT_SMARTPENLIST = 39;

    private static final int LAYOUT_SMARTPENSCANFRAGMENT = 40;

    private static final int LAYOUT_SMARTPENSCANLISTITEM = 41;

    private static final int LAYOUT_STATISTICSFRAGMENT = 42;

    private static final int LAYOUT_STATISTICSTOPVIEW = 43;

    private static final int LAYOUT_VIEWPENSTROKECONTAINER = 44;

    private static final int LAYOUT_WELCOMEFRAGMENT = 45;

    private static final int LAYOUT_WRITEFRAGMENT = 46;

    /**
     * Keys are R.layout resource IDs and values are the LAYOUT_ constants above. The initial
     * capacity of 46 equals the number of puts below, and SparseIntArray grows past it if more are
     * added.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(46);

    static {
        // Runs once when the class is initialized, before any method here can read the table. Each
        // R.layout ID appears once, so no later put overwrites an earlier one.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble, LAYOUT_ACTIVITYBLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.connection_test_fragment, LAYOUT_CONNECTIONTESTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.correct_child_fragment, LAYOUT_CORRECTCHILDFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.correct_fragment, LAYOUT_CORRECTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_sheet, LAYOUT_DIALOGBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_sheet_item, LAYOUT_DIALOGBOTTOMSHEETITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ble_write, LAYOUT_FRAGMENTBLEWRITE);
        // For example, this row maps R.layout.fragment_flow to 8, and case 8 in getDataBinder
        // builds FragmentFlowBindingImpl.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_flow, LAYOUT_FRAGMENTFLOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_flow_complete, LAYOUT_FRAGMENTFLOWCOMPLETE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_flow_subject, LAYOUT_FRAGMENTFLOWSUBJECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_flow_subject_child, LAYOUT_FRAGMENTFLOWSUBJECTCHILD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mark_item, LAYOUT_FRAGMENTMARKITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mark_item_list, LAYOUT_FRAGMENTMARKITEMLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_paper_item, LAYOUT_FRAGMENTPAPERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_paper_item_list, LAYOUT_FRAGMENTPAPERITEMLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_paper_tab_item, LAYOUT_FRAGMENTPAPERTABITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_student_mark, LAYOUT_FRAGMENTSTUDENTMARK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_student_paper_list, LAYOUT_FRAGMENTSTUDENTPAPERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_write_page, LAYOUT_FRAGMENTWRITEPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wrong_item, LAYOUT_FRAGMENTWRONGITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wrong_item_list, LAYOUT_FRAGMENTWRONGITEMLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_correct_child_header, LAYOUT_LAYOUTCORRECTCHILDHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_flow_complete_item, LAYOUT_LAYOUTFLOWCOMPLETEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mark_ruler, LAYOUT_LAYOUTMARKRULER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pen_state, LAYOUT_LAYOUTPENSTATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_protect_dialog, LAYOUT_LAYOUTPROTECTDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_student_mark_item, LAYOUT_LAYOUTSTUDENTMARKITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_student_mark_item_list, LAYOUT_LAYOUTSTUDENTMARKITEMLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_student_papers_item, LAYOUT_LAYOUTSTUDENTPAPERSITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_vertical_tab_item, LAYOUT_LAYOUTVERTICALTABITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment, LAYOUT_MAINFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_smart_pen_fragment, LAYOUT_MAINSMARTPENFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ordinary_fragment, LAYOUT_ORDINARYFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_quality_fragment, LAYOUT_PRINTQUALITYFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_fragment, LAYOUT_SETTINGSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_pen_fragment, LAYOUT_SMARTPENFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_pen_list, LAYOUT_SMARTPENLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_pen_scan_fragment, LAYOUT_SMARTPENSCANFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_pen_scan_list_item, LAYOUT_SMARTPENSCANLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.statistics_fragment, LAYOUT_STATISTICSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.statistics_top_view, LAYOUT_STATISTICSTOPVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_pen_stroke_container, LAYOUT_VIEWPENSTROKECONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welcome_fragment, LAYOUT_WELCOMEFRAGMENT);
        // This is the last entry, constant 46, so the table now holds 46 keys, one for each case
        // in the switch below.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.write_fragment, LAYOUT_WRITEFRAGMENT);
    }

    /**
     * Builds the binding for a single inflated root view. An unknown layout ID returns null. A
     * known ID must come with a tag, and that tag must equal the one string listed for its layout.
     * For example, R.layout.fragment_flow maps to 8, the tag must be "layout/fragment_flow_0", and
     * a FragmentFlowBindingImpl is returned; the same ID with any other tag throws
     * IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A resource ID that was never put in the table yields 0 here, which fails the check below
        // and falls through to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only for known layouts, so views whose layout is not in the table
            // are not required to carry one.
            final Object tag = view.getTag();
            // A known layout whose root view lacks a tag stops with a RuntimeException instead of
            // returning null, so the caller sees the mismatch at once.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each constant from 1 to 46 has its own case, and each case either returns or throws.
            // After the tag check, the final return null is reached only by a value the switch
            // does not list.
            switch(localizedLayoutId) {
                // This is the first case of the pattern all 46 cases repeat: compare the tag,
                // construct the binding on a match, otherwise throw.
                case  LAYOUT_ACTIVITYBLE: {
                    // The literal is on the left, so equals runs on a String constant. A tag that
                    // is not a String, or a String that differs in any character, fails the test
                    // and reaches the throw below.
                    if ("layout/activity_ble_0".equals(tag)) {
                        return new ActivityBleBindingImpl(component, view);
                    }
                    // The message names the layout and appends the received tag through string
                    // concatenation, which uses the tag object's toString.
                    throw new IllegalArgumentException("The tag for activity_ble is invalid. Received: " + tag);
                }
                case  LAYOUT_CONNECTIONTESTFRAGMENT: {
                    if ("layout/connection_test_fragment_0".equals(tag)) {
                        return new ConnectionTestFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for connection_test_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_CORRECTCHILDFRAGMENT: {
                    if ("layout/correct_child_fragment_0".equals(tag)) {
                        return new CorrectChildFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for correct_child_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_CORRECTFRAGMENT: {
                    if ("layout/correct_fragment_0".equals(tag)) {
                        return new CorrectFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for correct_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGBOTTOMSHEET: {
                    if ("layout/dialog_bottom_sheet_0".equals(tag)) {
                        return new DialogBottomSheetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_bottom_sheet is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGBOTTOMSHEETITEM: {
                    if ("layout/dialog_bottom_sheet_item_0".equals(tag)) {
                        return new DialogBottomSheetItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_bottom_sheet_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBLEWRITE: {
                    if ("layout/fragment_ble_write_0".equals(tag)) {
                        return new FragmentBleWriteBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_ble_write is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFLOW: {
                    if ("layout/fragment_flow_0".equals(tag)) {
                        return new FragmentFlowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_flow is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFLOWCOMPLETE: {
                    if ("layout/fragment_flow_complete_0".equals(tag)) {
                        return new FragmentFlowCompleteBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_flow_complete is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFLOWSUBJECT: {
                    if ("layout/fragment_flow_subject_0".equals(tag)) {
                        return new FragmentFlowSubjectBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_flow_subject is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFLOWSUBJECTCHILD: {
                    if ("layout/fragment_flow_subject_child_0".equals(tag)) {
                        return new FragmentFlowSubjectChildBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_flow_subject_child is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMARKITEM: {
                    if ("layout/fragment_mark_item_0".equals(tag)) {
                        return new FragmentMarkItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mark_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMARKITEMLIST: {
                    if ("layout/fragment_mark_item_list_0".equals(tag)) {
                        return new FragmentMarkItemListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mark_item_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPAPERITEM: {
                    if ("layout/fragment_paper_item_0".equals(tag)) {
                        return new FragmentPaperItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_paper_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPAPERITEMLIST: {
                    if ("layout/fragment_paper_item_list_0".equals(tag)) {
                        return new FragmentPaperItemListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_paper_item_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPAPERTABITEM: {
                    if ("layout/fragment_paper_tab_item_0".equals(tag)) {
                        return new FragmentPaperTabItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_paper_tab_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSTUDENTMARK: {
                    if ("layout/fragment_student_mark_0".equals(tag)) {
                        return new FragmentStudentMarkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_student_mark is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSTUDENTPAPERLIST: {
                    if ("layout/fragment_student_paper_list_0".equals(tag)) {
                        return new FragmentStudentPaperListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_student_paper_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWEBVIEW: {
                    if ("layout/fragment_web_view_0".equals(tag)) {
                        return new FragmentWebViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWRITEPAGE: {
                    if ("layout/fragment_write_page_0".equals(tag)) {
                        return new FragmentWritePageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_write_page is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWRONGITEM: {
                    if ("layout/fragment_wrong_item_0".equals(tag)) {
                        return new FragmentWrongItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wrong_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTWRONGITEMLIST: {
                    if ("layout/fragment_wrong_item_list_0".equals(tag)) {
                        return new FragmentWrongItemListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wrong_item_list is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTCORRECTCHILDHEADER: {
                    if ("layout/layout_correct_child_header_0".equals(tag)) {
                        return new LayoutCorrectChildHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_correct_child_header is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTFLOWCOMPLETEITEM: {
                    if ("layout/layout_flow_complete_item_0".equals(tag)) {
                        return new LayoutFlowCompleteItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_flow_complete_item is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTMARKRULER: {
                    if ("layout/layout_mark_ruler_0".equals(tag)) {
                        return new LayoutMarkRulerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_mark_ruler is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTPENSTATE: {
                    if ("layout/layout_pen_state_0".equals(tag)) {
                        return new LayoutPenStateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_pen_state is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTPROTECTDIALOG: {
                    if ("layout/layout_protect_dialog_0".equals(tag)) {
                        return new LayoutProtectDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_protect_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTSTUDENTMARKITEM: {
                    if ("layout/layout_student_mark_item_0".equals(tag)) {
                        return new LayoutStudentMarkItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_student_mark_item is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTSTUDENTMARKITEMLIST: {
                    if ("layout/layout_student_mark_item_list_0".equals(tag)) {
                        return new LayoutStudentMarkItemListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_student_mark_item_list is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTSTUDENTPAPERSITEM: {
                    if ("layout/layout_student_papers_item_0".equals(tag)) {
                        return new LayoutStudentPapersItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_student_papers_item is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTVERTICALTABITEM: {
                    if ("layout/layout_vertical_tab_item_0".equals(tag)) {
                        return new LayoutVerticalTabItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_vertical_tab_item is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINACTIVITY: {
                    if ("layout/main_activity_0".equals(tag)) {
                        return new MainActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_MAINFRAGMENT: {
                    if ("layout/main_fragment_0".equals(tag)) {
                        return new MainFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for main_fragment is invalid. Received: " + tag);
                }
                // The tag and message use main_smart_pen_fragment, while the object built is
                // MainDrameRenFragmentBindingImpl. The tag string must still match the key of the
                // same name in InnerLayoutIdLookup.
                case  LAYOUT_MAINSMARTPENFRAGMENT: {
                    if ("layout/main_smart_pen_fragment_0".equals(tag)) {
                        return new MainDrameRenFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for main_smart_pen_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_ORDINARYFRAGMENT: {
                    if ("layout/ordinary_fragment_0".equals(tag)) {
                        return new OrdinaryFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ordinary_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PRINTQUALITYFRAGMENT: {
                    if ("layout/print_quality_fragment_0".equals(tag)) {
                        return new PrintQualityFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for print_quality_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SETTINGSFRAGMENT: {
                    if ("layout/settings_fragment_0".equals(tag)) {
                        return new SettingsFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
                }
                // smart_pen_fragment is built as DrameRenFragmentBindingImpl, and the next three
                // cases follow the same smart_pen to DrameRen pairing.
                case  LAYOUT_SMARTPENFRAGMENT: {
                    if ("layout/smart_pen_fragment_0".equals(tag)) {
                        return new DrameRenFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smart_pen_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SMARTPENLIST: {
                    if ("layout/smart_pen_list_0".equals(tag)) {
                        return new DrameRenListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smart_pen_list is invalid. Received: " + tag);
                }
                case  LAYOUT_SMARTPENSCANFRAGMENT: {
                    if ("layout/smart_pen_scan_fragment_0".equals(tag)) {
                        return new DrameRenScanFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smart_pen_scan_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SMARTPENSCANLISTITEM: {
                    if ("layout/smart_pen_scan_list_item_0".equals(tag)) {
                        return new DrameRenScanListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smart_pen_scan_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_STATISTICSFRAGMENT: {
                    if ("layout/statistics_fragment_0".equals(tag)) {
                        return new StatisticsFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for statistics_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_STATISTICSTOPVIEW: {
                    if ("layout/statistics_top_view_0".equals(tag)) {
                        return new StatisticsTopViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for statistics_top_view is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWPENSTROKECONTAINER: {
                    if ("layout/view_pen_stroke_container_0".equals(tag)) {
                        return new ViewPenStrokeContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_pen_stroke_container is invalid. Received: " + tag);
                }
                case  LAYOUT_WELCOMEFRAGMENT: {
                    if ("layout/welcome_fragment_0".equals(tag)) {
                        return new WelcomeFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for welcome_fragment is invalid. Received: " + tag);
                }
                // This is the last case, constant 46. As in every case, the binding is constructed
                // with the caller's component and the same root view that supplied the tag.
                case  LAYOUT_WRITEFRAGMENT: {
                    if ("layout/write_fragment_0".equals(tag)) {
                        return new WriteFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for write_fragment is invalid. Received: " + tag);
                }
            }
        }
        // Reached when the layout ID is not in INTERNAL_LAYOUT_ID_LOOKUP, or when its value has no
        // case in the switch.
        return null;
    }

    /**
     * Variant for a root made of several views. It returns null for a null or empty array, and for
     * any other input it either returns null or throws; no path here constructs a binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The null and empty checks come first so that views[0] below cannot throw for lack of an
        // element.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is inspected. A known layout whose first view has no tag
            // throws a RuntimeException, the same as in the single-view method.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse of the switch above: maps a root tag string to the R.layout ID it belongs to, or
     * returns 0 when the tag is null or not listed. For example, "layout/welcome_fragment_0"
     * returns R.layout.welcome_fragment, while "layout/welcome_fragment_1" returns 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // HashMap would accept a null key, but returning early gives the 0 result for null without
        // a lookup.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The lookup yields a boxed Integer, and checking for null before unboxing avoids a
        // NullPointerException for unknown tags. 0 works as "not found" because it is never a
        // valid Android resource ID.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a variable index into its name using InnerBrLookup. Indexes 0 to 8 are listed, and any
     * other value gives null because SparseArray.get returns null for a missing key. For example,
     * 5 returns "isConnected" and 9 returns null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Lists further mappers that can resolve layouts this class does not know: one from the base
     * data binding adapters and two from other library packages. Each call creates a new list and
     * new mapper instances.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 3 equals the number of adds below, so the list does not need to
        // grow.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        // Fully qualified names are required because all three classes share the simple name
        // DataBinderMapperImpl with this class.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
        return result;
    }

    /**
     * Index-to-name table behind convertBrIdToString. It holds nine entries with contiguous keys 0
     * to 8, and the capacity of 9 matches that count.
     */
    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(9);

        static {
            // Index 0 holds "_all"; the remaining eight names follow in alphabetical order from
            // index 1.
            sKeys.put(0, "_all");
            sKeys.put(1, "adapter");
            sKeys.put(2, "centerVertical");
            sKeys.put(3, "click");
            sKeys.put(4, "data");
            sKeys.put(5, "isConnected");
            sKeys.put(6, "paperData");
            sKeys.put(7, "student");
            // The last index is 8. A new name needs its own unused index, and the capacity of 9
            // should be raised to keep the array from growing.
            sKeys.put(8, "uid");
        }
    }

    /**
     * Tag-to-resource table behind getLayoutId. Each key must be exactly the literal that the
     * matching case in getDataBinder compares against, otherwise a tag could be accepted by one
     * method and unknown to the other. With HashMap's default load factor of 0.75, capacity 46
     * rounds up to a table of 64 with a resize threshold of 48, so the 46 entries fit without
     * rehashing.
     */
    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(46);

        static {
            // Each key has the form "layout/" plus the layout file name plus "_0". Each value is
            // the R.layout ID of that same file, which is also the key used in
            // INTERNAL_LAYOUT_ID_LOOKUP.
            sKeys.put("layout/activity_ble_0", com.vellarex.app.R.layout.activity_ble);
            sKeys.put("layout/connection_test_fragment_0", com.vellarex.app.R.layout.connection_test_fragment);
            sKeys.put("layout/correct_child_fragment_0", com.vellarex.app.R.layout.correct_child_fragment);
            sKeys.put("layout/correct_fragment_0", com.vellarex.app.R.layout.correct_fragment);
            sKeys.put("layout/dialog_bottom_sheet_0", com.vellarex.app.R.layout.dialog_bottom_sheet);
            sKeys.put("layout/dialog_bottom_sheet_item_0", com.vellarex.app.R.layout.dialog_bottom_sheet_item);
            sKeys.put("layout/fragment_ble_write_0", com.vellarex.app.R.layout.fragment_ble_write);
            sKeys.put("layout/fragment_flow_0", com.vellarex.app.R.layout.fragment_flow);
            sKeys.put("layout/fragment_flow_complete_0", com.vellarex.app.R.layout.fragment_flow_complete);
            sKeys.put("layout/fragment_flow_subject_0", com.vellarex.app.R.layout.fragment_flow_subject);
            sKeys.put("layout/fragment_flow_subject_child_0", com.vellarex.app.R.layout.fragment_flow_subject_child);
            sKeys.put("layout/fragment_mark_item_0", com.vellarex.app.R.layout.fragment_mark_item);
            sKeys.put("layout/fragment_mark_item_list_0", com.vellarex.app.R.layout.fragment_mark_item_list);
            sKeys.put("layout/fragment_paper_item_0", com.vellarex.app.R.layout.fragment_paper_item);
            sKeys.put("layout/fragment_paper_item_list_0", com.vellarex.app.R.layout.fragment_paper_item_list);
            sKeys.put("layout/fragment_paper_tab_item_0", com.vellarex.app.R.layout.fragment_paper_tab_item);
            sKeys.put("layout/fragment_student_mark_0", com.vellarex.app.R.layout.fragment_student_mark);
            sKeys.put("layout/fragment_student_paper_list_0", com.vellarex.app.R.layout.fragment_student_paper_list);
            sKeys.put("layout/fragment_web_view_0", com.vellarex.app.R.layout.fragment_web_view);
            sKeys.put("layout/fragment_write_page_0", com.vellarex.app.R.layout.fragment_write_page);
            sKeys.put("layout/fragment_wrong_item_0", com.vellarex.app.R.layout.fragment_wrong_item);
            sKeys.put("layout/fragment_wrong_item_list_0", com.vellarex.app.R.layout.fragment_wrong_item_list);
            sKeys.put("layout/layout_correct_child_header_0", com.vellarex.app.R.layout.layout_correct_child_header);
            sKeys.put("layout/layout_flow_complete_item_0", com.vellarex.app.R.layout.layout_flow_complete_item);
            sKeys.put("layout/layout_mark_ruler_0", com.vellarex.app.R.layout.layout_mark_ruler);
            sKeys.put("layout/layout_pen_state_0", com.vellarex.app.R.layout.layout_pen_state);
            sKeys.put("layout/layout_protect_dialog_0", com.vellarex.app.R.layout.layout_protect_dialog);
            sKeys.put("layout/layout_student_mark_item_0", com.vellarex.app.R.layout.layout_student_mark_item);
            sKeys.put("layout/layout_student_mark_item_list_0", com.vellarex.app.R.layout.layout_student_mark_item_list);
            sKeys.put("layout/layout_student_papers_item_0", com.vellarex.app.R.layout.layout_student_papers_item);
            sKeys.put("layout/layout_vertical_tab_item_0", com.vellarex.app.R.layout.layout_vertical_tab_item);
            sKeys.put("layout/main_activity_0", com.vellarex.app.R.layout.main_activity);
            sKeys.put("layout/main_fragment_0", com.vellarex.app.R.layout.main_fragment);
            // The key keeps the smart_pen name even though the binding class for this layout is
            // MainDrameRenFragmentBindingImpl.
            sKeys.put("layout/main_smart_pen_fragment_0", com.vellarex.app.R.layout.main_smart_pen_fragment);
            sKeys.put("layout/ordinary_fragment_0", com.vellarex.app.R.layout.ordinary_fragment);
            sKeys.put("layout/print_quality_fragment_0", com.vellarex.app.R.layout.print_quality_fragment);
            sKeys.put("layout/settings_fragment_0", com.vellarex.app.R.layout.settings_fragment);
            sKeys.put("layout/smart_pen_fragment_0", com.vellarex.app.R.layout.smart_pen_fragment);
            sKeys.put("layout/smart_pen_list_0", com.vellarex.app.R.layout.smart_pen_list);
            sKeys.put("layout/smart_pen_scan_fragment_0", com.vellarex.app.R.layout.smart_pen_scan_fragment);
            sKeys.put("layout/smart_pen_scan_list_item_0", com.vellarex.app.R.layout.smart_pen_scan_list_item);
            sKeys.put("layout/statistics_fragment_0", com.vellarex.app.R.layout.statistics_fragment);
            sKeys.put("layout/statistics_top_view_0", com.vellarex.app.R.layout.statistics_top_view);
            sKeys.put("layout/view_pen_stroke_container_0", com.vellarex.app.R.layout.view_pen_stroke_container);
            sKeys.put("layout/welcome_fragment_0", com.vellarex.app.R.layout.welcome_fragment);
            // Final entry, giving 46 keys, one for each case in getDataBinder.
            sKeys.put("layout/write_fragment_0", com.vellarex.app.R.layout.write_fragment);
        }
    }
}
