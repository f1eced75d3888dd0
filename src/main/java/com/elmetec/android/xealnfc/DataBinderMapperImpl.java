// Layouts: aapt v1 has no data-binding layout processing (a <layout>/<data> wrapper would be inflated as a view named
// "layout"), so res/layout/<name>.xml are plain layouts whose root carries android:tag="layout/<name>_0", the tag checked
// below; each Impl finds its views by id (mapBindings). Impls whose binding base does not compile yet (other parts) are
// created by class name (newBinding); the others directly.
package com.elmetec.android.xealnfc;

import app.ui.binding.AppVersionBinding;
import app.ui.binding.BenefitItemBinding;
import app.ui.binding.BenefitItemBinding2;
import app.ui.binding.ButtonGroupBinding;
import app.ui.binding.CardInfoBinding;
import app.ui.binding.ChargerInfoBinding;
import app.ui.binding.ComposeOnlyBinding;
import app.ui.binding.EmptyStateBinding;
import app.ui.binding.FormScrollBinding;
import app.ui.binding.ListScreenBindingImpl2;
import app.ui.binding.ListViewBinding;
import app.ui.binding.RecyclerListBinding;
import app.ui.binding.ScrollFormBinding;
import app.ui.binding.SimpleDetailBinding;
import binding.FragmentChargingBindingImpl;
import binding.FragmentDeleteAccountBindingImpl;
import binding.FragmentLoginBindingImpl;
import binding.FragmentUpgradePlanBindingImpl;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.elmetec.android.xealnfc.core.customview.AutoFillableTextInput;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Maps Android layout resource ids to view-binding objects for the data-binding runtime. A layout
 * id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a dense local constant;
 * getDataBinder then switches on that constant, checks the root view's tag string and builds the
 * binding either by calling its constructor or through newBinding's reflection.
 * InnerLayoutIdLookup holds the reverse table from tag string to layout id for getLayoutId, and
 * BrIdNames turns binding-variable ids into names. The lookup table, the switch and the reverse
 * table must list the same layouts with the same tag strings, or one path accepts a tag that
 * another rejects.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout constants run densely from 1 to 51 and 0 is left unused, because
   * SparseIntArray.get returns 0 for an absent key and getDataBinder treats 0 as "not one of these
   * layouts". Adding a layout takes a fresh constant here, a put in the static block below, a case
   * in the switch and a tag entry in InnerLayoutIdLookup; missing any one of these makes that
   * layout fail on one of the paths.
   */
  private static final int LAYOUT_ACTIVITYBUGREPORT = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_FRAGMENTADDCARD = 3;

  private static final int LAYOUT_FRAGMENTADMINCHARGERPHOTO = 4;

  private static final int LAYOUT_FRAGMENTADMINCOMMISSIONINGNAVIGATION = 5;

  private static final int LAYOUT_FRAGMENTADMININSTALLATION = 6;

  private static final int LAYOUT_FRAGMENTADMINNFCMODULESETUP = 7;

  private static final int LAYOUT_FRAGMENTADMINNFCMODULESETUPRESULT = 8;

  private static final int LAYOUT_FRAGMENTADMINTESTCHARGERSSTATUSALERTDIALOG = 9;

  private static final int LAYOUT_FRAGMENTADVANCEDMANAGECHARGER = 10;

  private static final int LAYOUT_FRAGMENTCHARGING = 11;

  private static final int LAYOUT_FRAGMENTCHARGINGHISTORY = 12;

  private static final int LAYOUT_FRAGMENTCHARGINGRECENTSESSIONBOTTOM = 13;

  private static final int LAYOUT_FRAGMENTCHOOSESIGNIN = 14;

  private static final int LAYOUT_FRAGMENTCHOOSESIGNUP = 15;

  private static final int LAYOUT_FRAGMENTCOMPOSEVIEWONLY = 16;

  private static final int LAYOUT_FRAGMENTCONNECTNFCMODULE = 17;

  private static final int LAYOUT_FRAGMENTCREATEACCOUNTEMAIL = 18;

  private static final int LAYOUT_FRAGMENTDELETEACCOUNT = 19;

  private static final int LAYOUT_FRAGMENTDISCONNECTNFCMODULE = 20;

  private static final int LAYOUT_FRAGMENTDOWNLOADLEDGER = 21;

  private static final int LAYOUT_FRAGMENTDOWNLOADLEDGERRESULT = 22;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 23;

  private static final int LAYOUT_FRAGMENTFULLSCREENALERT = 24;

  private static final int LAYOUT_FRAGMENTLOGIN = 25;

  private static final int LAYOUT_FRAGMENTMANAGECHARGER = 26;

  private static final int LAYOUT_FRAGMENTMANAGEPLAN = 27;

  private static final int LAYOUT_FRAGMENTNFCCONNECTIONRETRYALERT = 28;

  private static final int LAYOUT_FRAGMENTPAYMENTSELECT = 29;

  private static final int LAYOUT_FRAGMENTPHONE = 30;

  private static final int LAYOUT_FRAGMENTPHONECONFIRMATION = 31;

  private static final int LAYOUT_FRAGMENTPROFILELOGGEDOUT = 32;

  private static final int LAYOUT_FRAGMENTREADYTOCHARGEBOTTOM = 33;

  private static final int LAYOUT_FRAGMENTSETTIME = 34;

  private static final int LAYOUT_FRAGMENTSETTINGS = 35;

  private static final int LAYOUT_FRAGMENTUNIVERSALCUSTOMALERTDIALOG = 36;

  private static final int LAYOUT_FRAGMENTUNIVERSALCUSTOMERRORALERT = 37;

  private static final int LAYOUT_FRAGMENTUPGRADEPLAN = 38;

  private static final int LAYOUT_ITEMLOCATIONCHARGER = 39;

  private static final int LAYOUT_LAYOUTBOTTOMSHEETBASE = 40;

  private static final int LAYOUT_LISTITEMDELETEACCOUNT = 41;

  private static final int LAYOUT_LISTITEMMANAGEPLAN = 42;

  private static final int LAYOUT_LISTITEMPASTCHARGE = 43;

  private static final int LAYOUT_LISTITEMPAYMENTMETHODSELECT = 44;

  private static final int LAYOUT_LISTITEMPAYMENTSELECT = 45;

  private static final int LAYOUT_LISTITEMSETTINGS = 46;

  private static final int LAYOUT_LISTITEMSPEEDOPTION = 47;

  private static final int LAYOUT_LISTITEMUPGRADEPLAN = 48;

  private static final int LAYOUT_POPUPCANCELPAYMENT = 49;

  private static final int LAYOUT_POPUPPAYMENT = 50;

  private static final int LAYOUT_VIEWCANCELSUBSCRIPTION = 51;

  /**
   * Translates the app's R.layout ids, which are large and sparse, into the small constants above.
   * A SparseIntArray keeps the int keys unboxed and grows past its initial capacity as entries are
   * added, so holding 51 entries needs no resizing by hand.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

  static {
    // The order of these puts does not matter, but each R.layout id must appear once, since a
    // second put with the same key replaces the first constant. R and
    // com.elmetec.android.xealnfc.R name the same class, because the unqualified R resolves within
    // this package.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.activity_bug_report, LAYOUT_ACTIVITYBUGREPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_card, LAYOUT_FRAGMENTADDCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_admin_charger_photo, LAYOUT_FRAGMENTADMINCHARGERPHOTO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.fragment_admin_commissioning_navigation, LAYOUT_FRAGMENTADMINCOMMISSIONINGNAVIGATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.fragment_admin_installation, LAYOUT_FRAGMENTADMININSTALLATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.fragment_admin_nfc_module_setup, LAYOUT_FRAGMENTADMINNFCMODULESETUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.fragment_admin_nfc_module_setup_result, LAYOUT_FRAGMENTADMINNFCMODULESETUPRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.fragment_admin_test_chargers_status_alert_dialog, LAYOUT_FRAGMENTADMINTESTCHARGERSSTATUSALERTDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.fragment_advanced_manage_charger, LAYOUT_FRAGMENTADVANCEDMANAGECHARGER);
        // Worked example: R.layout.fragment_charging maps to 11, so getDataBinder takes case
        // LAYOUT_FRAGMENTCHARGING and then accepts only a root tagged
        // "layout/fragment_charging_0".
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.fragment_charging, LAYOUT_FRAGMENTCHARGING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.fragment_charging_history, LAYOUT_FRAGMENTCHARGINGHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_charging_recent_session_bottom, LAYOUT_FRAGMENTCHARGINGRECENTSESSIONBOTTOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_sign_in, LAYOUT_FRAGMENTCHOOSESIGNIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_sign_up, LAYOUT_FRAGMENTCHOOSESIGNUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_composeview_only, LAYOUT_FRAGMENTCOMPOSEVIEWONLY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.fragment_connect_nfc_module, LAYOUT_FRAGMENTCONNECTNFCMODULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_account_email, LAYOUT_FRAGMENTCREATEACCOUNTEMAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.fragment_delete_account, LAYOUT_FRAGMENTDELETEACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.fragment_disconnect_nfc_module, LAYOUT_FRAGMENTDISCONNECTNFCMODULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.fragment_download_ledger, LAYOUT_FRAGMENTDOWNLOADLEDGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.fragment_download_ledger_result, LAYOUT_FRAGMENTDOWNLOADLEDGERRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_full_screen_alert, LAYOUT_FRAGMENTFULLSCREENALERT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manage_charger, LAYOUT_FRAGMENTMANAGECHARGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manage_plan, LAYOUT_FRAGMENTMANAGEPLAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.fragment_nfc_connection_retry_alert, LAYOUT_FRAGMENTNFCCONNECTIONRETRYALERT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_select, LAYOUT_FRAGMENTPAYMENTSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone, LAYOUT_FRAGMENTPHONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_confirmation, LAYOUT_FRAGMENTPHONECONFIRMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.fragment_profile_logged_out, LAYOUT_FRAGMENTPROFILELOGGEDOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ready_to_charge_bottom, LAYOUT_FRAGMENTREADYTOCHARGEBOTTOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_time, LAYOUT_FRAGMENTSETTIME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.fragment_universal_custom_alert_dialog, LAYOUT_FRAGMENTUNIVERSALCUSTOMALERTDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.fragment_universal_custom_error_alert, LAYOUT_FRAGMENTUNIVERSALCUSTOMERRORALERT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.fragment_upgrade_plan, LAYOUT_FRAGMENTUPGRADEPLAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_location_charger, LAYOUT_ITEMLOCATIONCHARGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_sheet_base, LAYOUT_LAYOUTBOTTOMSHEETBASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.list_item_delete_account, LAYOUT_LISTITEMDELETEACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_manage_plan, LAYOUT_LISTITEMMANAGEPLAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.list_item_past_charge, LAYOUT_LISTITEMPASTCHARGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.list_item_payment_method_select, LAYOUT_LISTITEMPAYMENTMETHODSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_payment_select, LAYOUT_LISTITEMPAYMENTSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.list_item_settings, LAYOUT_LISTITEMSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_speed_option, LAYOUT_LISTITEMSPEEDOPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_upgrade_plan, LAYOUT_LISTITEMUPGRADEPLAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.popup_cancel_payment, LAYOUT_POPUPCANCELPAYMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.elmetec.android.xealnfc.R.layout.popup_payment, LAYOUT_POPUPPAYMENT);
        // view_cancel_subscription maps to 51, the highest constant, so a lookup of its layout id
        // reaches the last case of the switch.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_cancel_subscription, LAYOUT_VIEWCANCELSUBSCRIPTION);
  }

  /**
   * Returns a new one-element list on each call holding the data-binding library's base-adapter
   * mapper, so the runtime can consult that mapper as well as this one. Because the list is new
   * each time, a caller that changes it does not affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks the id up in BrIdNames: ids 0 to 3 give names, for example 3 gives "viewModel", and any
   * other id gives null, since SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIdNames.idToName.get(localId);
  }

  /**
   * Builds a binding from a class name given as a plain string, so the compiler checks neither the
   * name nor the constructor; a renamed or moved class fails only when this runs. The cast is not
   * covered by the catches, so a class that is not a ViewDataBinding escapes as
   * ClassCastException.
   */
  private static ViewDataBinding newBinding(String className, DataBindingComponent component, View view) {
    try {
      // getConstructor finds only a public constructor taking exactly (DataBindingComponent, View)
      // in that order, the same pair the directly constructed bindings take.
      return (ViewDataBinding) Class.forName(className)
          .getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
    } catch (java.lang.reflect.InvocationTargetException e) {
      // An exception thrown inside the binding's constructor arrives wrapped in
      // InvocationTargetException; unwrapping it lets a RuntimeException surface unchanged, while
      // a checked exception or an Error is wrapped in a new RuntimeException. This catch has to
      // come before the ReflectiveOperationException one, because InvocationTargetException is its
      // subclass and Java rejects a catch that a broader earlier catch makes unreachable.
      throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
    } catch (ReflectiveOperationException e) {
      // Reached when the class cannot be found, has no matching public constructor, is abstract or
      // cannot be accessed; the message names the class and the original exception is kept as the
      // cause.
      throw new IllegalStateException("No binding class " + className, e);
    }
  }

  /**
   * Stores two independent tag-to-layout-id entries in keys. The argument order is id, map, tag,
   * id, tag, so putPair(A, sKeys, "layout/a_0", B, "layout/b_0") leaves "layout/a_0" mapped to A
   * and "layout/b_0" mapped to B; a tag already present is overwritten.
   */
  private static void putPair(int layoutId, HashMap<String, Integer> keys, String tag, int layoutId2, String tag2) {
    keys.put(tag, layoutId);
    keys.put(tag2, layoutId2);
  }

  /**
   * Builds the binding for one root view. The layout id goes to a local constant, the tag is
   * checked for presence, then the switch compares it with the single string that layout's root
   * must carry. Every constant from 1 to 51 has a case, and each case either returns a new binding
   * or throws, so null comes back only for a layout id that INTERNAL_LAYOUT_ID_LOOKUP does not
   * list.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id this class does not list yields 0, so it skips the tag checks and ends at the return
    // of null below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for listed layouts, so views of other layouts need not carry one. A
      // null tag throws here with its own message instead of reaching the switch, where it would
      // be reported as an invalid tag with "Received: null".
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No default is needed, since the constants are dense and each has a case. Tags are compared
      // with equals on the string literal, so a tag that is not a String, or the valid tag of a
      // different layout, is rejected with IllegalArgumentException naming the expected layout and
      // the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBUGREPORT: {
          // The root must carry exactly this literal; "layout/activity_main_0", valid for another
          // layout, would be rejected here.
          if ("layout/activity_bug_report_0".equals(tag)) {
            // The class name is resolved only when this runs, so a misspelled name shows up as
            // IllegalStateException from newBinding the first time this layout is bound, not at
            // compile time.
            return newBinding("app.ui.binding.BugReportBinding2", component, view);
          }
          // Every case ends this way for a mismatched tag; the message carries both the layout
          // name and the received value, so a root inflated from the wrong file can be told apart
          // from a missing tag.
          throw new IllegalArgumentException("The tag for activity_bug_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return newBinding("binding.ActivityMainBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDCARD: {
          if ("layout/fragment_add_card_0".equals(tag)) {
            return newBinding("app.ui.binding.AddCardBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADMINCHARGERPHOTO: {
          if ("layout/fragment_admin_charger_photo_0".equals(tag)) {
            return newBinding("binding.FragmentAdminChargerPhotoBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_admin_charger_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADMINCOMMISSIONINGNAVIGATION: {
          if ("layout/fragment_admin_commissioning_navigation_0".equals(tag)) {
            return newBinding("app.ui.binding.DetailBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_admin_commissioning_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADMININSTALLATION: {
          if ("layout/fragment_admin_installation_0".equals(tag)) {
            // Names without an Impl suffix, such as EditFormBinding, go through the same
            // reflective path; newBinding needs only the public (DataBindingComponent, View)
            // constructor.
            return newBinding("app.ui.binding.EditFormBinding", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_admin_installation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADMINNFCMODULESETUP: {
          if ("layout/fragment_admin_nfc_module_setup_0".equals(tag)) {
            return newBinding("app.ui.binding.DropdownFormBinding", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_admin_nfc_module_setup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADMINNFCMODULESETUPRESULT: {
          if ("layout/fragment_admin_nfc_module_setup_result_0".equals(tag)) {
            // Constructed directly, so a missing class or changed constructor is reported when
            // this file is compiled rather than when the layout is bound.
            return new CardInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_admin_nfc_module_setup_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADMINTESTCHARGERSSTATUSALERTDIALOG: {
          if ("layout/fragment_admin_test_chargers_status_alert_dialog_0".equals(tag)) {
            return new ButtonGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_admin_test_chargers_status_alert_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADVANCEDMANAGECHARGER: {
          if ("layout/fragment_advanced_manage_charger_0".equals(tag)) {
            return new ListViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_advanced_manage_charger is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHARGING: {
          if ("layout/fragment_charging_0".equals(tag)) {
            // FragmentChargingBindingImpl comes from the imported binding package rather than
            // app.ui.binding; both packages supply bindings to this switch, some built directly
            // and some by name.
            return new FragmentChargingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_charging is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHARGINGHISTORY: {
          if ("layout/fragment_charging_history_0".equals(tag)) {
            return newBinding("app.ui.binding.ListWithProgressBinding", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_charging_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHARGINGRECENTSESSIONBOTTOM: {
          if ("layout/fragment_charging_recent_session_bottom_0".equals(tag)) {
            // The binding class need not share the layout's name; this string is the only link
            // from fragment_charging_recent_session_bottom to its binding, so renaming either side
            // means updating it here.
            return newBinding("app.ui.binding.LoginFormBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_charging_recent_session_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSESIGNIN: {
          if ("layout/fragment_choose_sign_in_0".equals(tag)) {
            return newBinding("app.ui.binding.NfcSessionBinding", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSESIGNUP: {
          if ("layout/fragment_choose_sign_up_0".equals(tag)) {
            return newBinding("app.ui.binding.ToggleCardBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPOSEVIEWONLY: {
          if ("layout/fragment_composeview_only_0".equals(tag)) {
            return new ComposeOnlyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_composeview_only is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONNECTNFCMODULE: {
          if ("layout/fragment_connect_nfc_module_0".equals(tag)) {
            return newBinding("app.ui.binding.ButtonFormBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_connect_nfc_module is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEACCOUNTEMAIL: {
          if ("layout/fragment_create_account_email_0".equals(tag)) {
            return new FormScrollBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_account_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDELETEACCOUNT: {
          if ("layout/fragment_delete_account_0".equals(tag)) {
            return new FragmentDeleteAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delete_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCONNECTNFCMODULE: {
          if ("layout/fragment_disconnect_nfc_module_0".equals(tag)) {
            return newBinding("app.ui.binding.ActivityInputBinding", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_disconnect_nfc_module is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADLEDGER: {
          if ("layout/fragment_download_ledger_0".equals(tag)) {
            // LoginFormBinding here and LoginFormBindingImpl for
            // fragment_charging_recent_session_bottom are distinct names, each resolved on its own
            // by newBinding.
            return newBinding("app.ui.binding.LoginFormBinding", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download_ledger is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADLEDGERRESULT: {
          if ("layout/fragment_download_ledger_result_0".equals(tag)) {
            return new SimpleDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download_ledger_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGOTPASSWORD: {
          if ("layout/fragment_forgot_password_0".equals(tag)) {
            return new ScrollFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFULLSCREENALERT: {
          if ("layout/fragment_full_screen_alert_0".equals(tag)) {
            return newBinding("app.ui.binding.FullScreenAlertBinding", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_full_screen_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANAGECHARGER: {
          if ("layout/fragment_manage_charger_0".equals(tag)) {
            // ListScreenBindingImpl2 is imported from app.ui.binding and needs the same
            // (DataBindingComponent, View) constructor that newBinding looks up for the reflective
            // cases.
            return new ListScreenBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manage_charger is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANAGEPLAN: {
          if ("layout/fragment_manage_plan_0".equals(tag)) {
            return newBinding("app.ui.binding.DashboardBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manage_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNFCCONNECTIONRETRYALERT: {
          if ("layout/fragment_nfc_connection_retry_alert_0".equals(tag)) {
            return newBinding("app.ui.binding.ToolbarBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nfc_connection_retry_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTSELECT: {
          if ("layout/fragment_payment_select_0".equals(tag)) {
            return newBinding("app.ui.binding.ListFragmentBinding", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHONE: {
          if ("layout/fragment_phone_0".equals(tag)) {
            return newBinding("app.ui.binding.FormBinding2", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHONECONFIRMATION: {
          if ("layout/fragment_phone_confirmation_0".equals(tag)) {
            // FormBinding3 is a different class from FormBinding2 used for fragment_phone, so each
            // phone layout has its own binding class.
            return newBinding("app.ui.binding.FormBinding3", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILELOGGEDOUT: {
          if ("layout/fragment_profile_logged_out_0".equals(tag)) {
            return new AppVersionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_logged_out is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREADYTOCHARGEBOTTOM: {
          if ("layout/fragment_ready_to_charge_bottom_0".equals(tag)) {
            return newBinding("app.ui.binding.TradeDetailBinding", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ready_to_charge_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTIME: {
          if ("layout/fragment_set_time_0".equals(tag)) {
            return newBinding("app.ui.binding.PriceCardBinding", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_time is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new RecyclerListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUNIVERSALCUSTOMALERTDIALOG: {
          if ("layout/fragment_universal_custom_alert_dialog_0".equals(tag)) {
            // This class of the binding package is reached by reflection, while others from the
            // same package, such as FragmentLoginBindingImpl, are constructed directly; the
            // package alone does not decide the path.
            return newBinding("binding.FragmentUniversalCustomAlertDialogBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_universal_custom_alert_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUNIVERSALCUSTOMERRORALERT: {
          if ("layout/fragment_universal_custom_error_alert_0".equals(tag)) {
            return newBinding("binding.FragmentUniversalCustomErrorAlertBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_universal_custom_error_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPGRADEPLAN: {
          if ("layout/fragment_upgrade_plan_0".equals(tag)) {
            return new FragmentUpgradePlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upgrade_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCATIONCHARGER: {
          if ("layout/item_location_charger_0".equals(tag)) {
            return new ChargerInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_location_charger is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMSHEETBASE: {
          if ("layout/layout_bottom_sheet_base_0".equals(tag)) {
            return new EmptyStateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_sheet_base is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDELETEACCOUNT: {
          if ("layout/list_item_delete_account_0".equals(tag)) {
            return newBinding("app.ui.binding.StatusBadgeBinding", component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_delete_account is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMANAGEPLAN: {
          if ("layout/list_item_manage_plan_0".equals(tag)) {
            return new BenefitItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_manage_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPASTCHARGE: {
          if ("layout/list_item_past_charge_0".equals(tag)) {
            return newBinding("binding.ListItemPastChargeBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_past_charge is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPAYMENTMETHODSELECT: {
          if ("layout/list_item_payment_method_select_0".equals(tag)) {
            return newBinding("app.ui.binding.ActionRowBinding", component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_payment_method_select is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPAYMENTSELECT: {
          if ("layout/list_item_payment_select_0".equals(tag)) {
            return newBinding("app.ui.binding.ImageTextListBinding", component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_payment_select is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSETTINGS: {
          if ("layout/list_item_settings_0".equals(tag)) {
            return newBinding("app.ui.binding.ItemLabelBinding", component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSPEEDOPTION: {
          if ("layout/list_item_speed_option_0".equals(tag)) {
            return newBinding("binding.ListItemSpeedOptionBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_speed_option is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMUPGRADEPLAN: {
          if ("layout/list_item_upgrade_plan_0".equals(tag)) {
            // BenefitItemBinding2 is separate from BenefitItemBinding used for
            // list_item_manage_plan, so the two list-item layouts do not share a binding class.
            return new BenefitItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_upgrade_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPCANCELPAYMENT: {
          if ("layout/popup_cancel_payment_0".equals(tag)) {
            return newBinding("app.ui.binding.ButtonFrameBinding", component, view);
          }
          throw new IllegalArgumentException("The tag for popup_cancel_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPPAYMENT: {
          if ("layout/popup_payment_0".equals(tag)) {
            return newBinding("binding.PopupPaymentBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for popup_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCANCELSUBSCRIPTION: {
          if ("layout/view_cancel_subscription_0".equals(tag)) {
            // Written with its full name instead of an import, yet it is still resolved at compile
            // time like the other direct constructions.
            return new app.ui.binding.ActionButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_cancel_subscription is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP; the null result tells the
    // caller that this mapper does not know the layout.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag to its R.layout id through InnerLayoutIdLookup.sKeys.
   * For example "layout/fragment_login_0" gives R.layout.fragment_login, while a null tag or any
   * tag not in the map gives 0, the same value used for "unknown" elsewhere in this class.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so an absent tag is turned into 0
    // before the int is returned.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for a layout inflated into several root views. A null or empty array gives null at
   * once; for a listed layout id only views[0] is checked, throwing when it has no tag. No binding
   * is built here, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked before views[0] is read, which would throw on a null array or an index error on an
    // empty one.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holds the tag-to-layout-id table used by getLayoutId; its static block fills sKeys once, the
   * first time the nested class is used.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * Keys are root-view tag strings and values are R.layout ids; 51 entries are stored, the
     * HashMap growing past its initial capacity of 50 as needed. Each tag here must match the
     * literal the switch in getDataBinder checks for the same layout, or getLayoutId returns an id
     * whose case then rejects that tag.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // Each putPair call stores two layouts in the same order as the constants, 25 calls covering
      // 50 layouts; the pairing is only a grouping, as putPair stores each tag on its own.
      putPair(com.elmetec.android.xealnfc.R.layout.activity_bug_report, sKeys, "layout/activity_bug_report_0", R.layout.activity_main, "layout/activity_main_0");
          putPair(R.layout.fragment_add_card, sKeys, "layout/fragment_add_card_0", R.layout.fragment_admin_charger_photo, "layout/fragment_admin_charger_photo_0");
          putPair(com.elmetec.android.xealnfc.R.layout.fragment_admin_commissioning_navigation, sKeys, "layout/fragment_admin_commissioning_navigation_0", com.elmetec.android.xealnfc.R.layout.fragment_admin_installation, "layout/fragment_admin_installation_0");
          putPair(com.elmetec.android.xealnfc.R.layout.fragment_admin_nfc_module_setup, sKeys, "layout/fragment_admin_nfc_module_setup_0", com.elmetec.android.xealnfc.R.layout.fragment_admin_nfc_module_setup_result, "layout/fragment_admin_nfc_module_setup_result_0");
          putPair(com.elmetec.android.xealnfc.R.layout.fragment_admin_test_chargers_status_alert_dialog, sKeys, "layout/fragment_admin_test_chargers_status_alert_dialog_0", com.elmetec.android.xealnfc.R.layout.fragment_advanced_manage_charger, "layout/fragment_advanced_manage_charger_0");
          putPair(com.elmetec.android.xealnfc.R.layout.fragment_charging, sKeys, "layout/fragment_charging_0", com.elmetec.android.xealnfc.R.layout.fragment_charging_history, "layout/fragment_charging_history_0");
          putPair(R.layout.fragment_charging_recent_session_bottom, sKeys, "layout/fragment_charging_recent_session_bottom_0", R.layout.fragment_choose_sign_in, "layout/fragment_choose_sign_in_0");
          putPair(R.layout.fragment_choose_sign_up, sKeys, "layout/fragment_choose_sign_up_0", R.layout.fragment_composeview_only, "layout/fragment_composeview_only_0");
          putPair(com.elmetec.android.xealnfc.R.layout.fragment_connect_nfc_module, sKeys, "layout/fragment_connect_nfc_module_0", R.layout.fragment_create_account_email, "layout/fragment_create_account_email_0");
          putPair(com.elmetec.android.xealnfc.R.layout.fragment_delete_account, sKeys, "layout/fragment_delete_account_0", com.elmetec.android.xealnfc.R.layout.fragment_disconnect_nfc_module, "layout/fragment_disconnect_nfc_module_0");
          putPair(com.elmetec.android.xealnfc.R.layout.fragment_download_ledger, sKeys, "layout/fragment_download_ledger_0", com.elmetec.android.xealnfc.R.layout.fragment_download_ledger_result, "layout/fragment_download_ledger_result_0");
          putPair(R.layout.fragment_forgot_password, sKeys, "layout/fragment_forgot_password_0", R.layout.fragment_full_screen_alert, "layout/fragment_full_screen_alert_0");
          putPair(R.layout.fragment_login, sKeys, "layout/fragment_login_0", R.layout.fragment_manage_charger, "layout/fragment_manage_charger_0");
          putPair(R.layout.fragment_manage_plan, sKeys, "layout/fragment_manage_plan_0", com.elmetec.android.xealnfc.R.layout.fragment_nfc_connection_retry_alert, "layout/fragment_nfc_connection_retry_alert_0");
          putPair(R.layout.fragment_payment_select, sKeys, "layout/fragment_payment_select_0", R.layout.fragment_phone, "layout/fragment_phone_0");
          putPair(R.layout.fragment_phone_confirmation, sKeys, "layout/fragment_phone_confirmation_0", com.elmetec.android.xealnfc.R.layout.fragment_profile_logged_out, "layout/fragment_profile_logged_out_0");
          putPair(R.layout.fragment_ready_to_charge_bottom, sKeys, "layout/fragment_ready_to_charge_bottom_0", R.layout.fragment_set_time, "layout/fragment_set_time_0");
          putPair(R.layout.fragment_settings, sKeys, "layout/fragment_settings_0", com.elmetec.android.xealnfc.R.layout.fragment_universal_custom_alert_dialog, "layout/fragment_universal_custom_alert_dialog_0");
          putPair(com.elmetec.android.xealnfc.R.layout.fragment_universal_custom_error_alert, sKeys, "layout/fragment_universal_custom_error_alert_0", com.elmetec.android.xealnfc.R.layout.fragment_upgrade_plan, "layout/fragment_upgrade_plan_0");
          putPair(R.layout.item_location_charger, sKeys, "layout/item_location_charger_0", R.layout.layout_bottom_sheet_base, "layout/layout_bottom_sheet_base_0");
          putPair(com.elmetec.android.xealnfc.R.layout.list_item_delete_account, sKeys, "layout/list_item_delete_account_0", R.layout.list_item_manage_plan, "layout/list_item_manage_plan_0");
          putPair(com.elmetec.android.xealnfc.R.layout.list_item_past_charge, sKeys, "layout/list_item_past_charge_0", com.elmetec.android.xealnfc.R.layout.list_item_payment_method_select, "layout/list_item_payment_method_select_0");
          putPair(R.layout.list_item_payment_select, sKeys, "layout/list_item_payment_select_0", com.elmetec.android.xealnfc.R.layout.list_item_settings, "layout/list_item_settings_0");
          putPair(R.layout.list_item_speed_option, sKeys, "layout/list_item_speed_option_0", R.layout.list_item_upgrade_plan, "layout/list_item_upgrade_plan_0");
          putPair(com.elmetec.android.xealnfc.R.layout.popup_cancel_payment, sKeys, "layout/popup_cancel_payment_0", com.elmetec.android.xealnfc.R.layout.popup_payment, "layout/popup_payment_0");
          // With 51 layouts the pairs cover 50, so the last is stored by a single put, with the
          // tag as key first, as HashMap.put expects.
          sKeys.put("layout/view_cancel_subscription_0", R.layout.view_cancel_subscription);
    }
  }

  /**
   * Maps binding-variable ids to names for convertBrIdToString; id 0 is "_all" and ids 1 to 3 name
   * the variables.
   */
  public static final class BrIdNames {
    public static final SparseArray<String> idToName = new SparseArray<String>(4);

    static {
      // The ids are dense from 0; an id without an entry here makes convertBrIdToString return
      // null for it.
      idToName.put(0, "_all");
      idToName.put(1, "itemViewModel");
      idToName.put(2, "view");
      idToName.put(3, "viewModel");
    }
  }
}
