/*
 * View binding for the view_live_screen_push_notification layout, holding typed non-null
 * references to its root and twenty child views. inflate builds the view tree from the layout and
 * hands its root to bind. bind looks up each child by resource ID in a fixed order and casts the
 * root to AnimationAverseLinearLayout, throwing if any lookup fails, so a returned binding always
 * has every field set. The fields are final, so one binding stays tied to the view tree it was
 * created from.
 */
package app.data.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;
import de.valvidex.sdk.views.AnimationAverseLinearLayout;

public final class LiveScreenPushNotificationBinding {
  /**
   * Not looked up by ID: bind takes it by casting the view it was given, so the layout's top
   * element must be this type.
   */
  @NonNull
  public final AnimationAverseLinearLayout rootView;

  /**
   * Found under R.id.confirmation_panel; the snake_case IDs, like the wait_screen_* ones below,
   * map to camelCase field names.
   */
  @NonNull
  public final LinearLayout confirmationPanel;

  @NonNull
  public final LinearLayout notifyTextContainerLayout;

  @NonNull
  public final TextView notifyViaPushContent;

  @NonNull
  public final TextView notifyViaPushDetails;

  @NonNull
  public final RelativeLayout notifyViaPushLowerPanel;

  @NonNull
  public final TextView notifyViaPushLowerPanelTitle;

  @NonNull
  public final Button notifyViaPushOKButton;

  @NonNull
  public final TextView notifyViaPushTitle;

  @NonNull
  public final RelativeLayout notifyViaPushUpperPanel;

  @NonNull
  public final LinearLayout notifyViaSMSPanel;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextView waitScreenBusyInfo;

  @NonNull
  public final TextView waitScreenSmsConfirmationDescription;

  @NonNull
  public final Button waitScreenSmsConfirmationDone;

  @NonNull
  public final TextView waitScreenSmsConfirmationTitle;

  @NonNull
  public final TextView waitScreenSmsDescription;

  /**
   * The only editable view among the bound children.
   */
  @NonNull
  public final EditText waitScreenSmsEditText;

  @NonNull
  public final Button waitScreenSmsNotifyButton;

  @NonNull
  public final TextView waitScreenSmsTitle;

  @NonNull
  public final Button waitScreenSmsWaitButton;

  /**
   * Only stores the references and checks nothing, so any caller other than bind must itself
   * supply non-null views of the right types.
   */
  public LiveScreenPushNotificationBinding(@NonNull AnimationAverseLinearLayout rootView,
      @NonNull LinearLayout confirmationPanel, @NonNull LinearLayout notifyTextContainerLayout,
      @NonNull TextView notifyViaPushContent, @NonNull TextView notifyViaPushDetails,
      @NonNull RelativeLayout notifyViaPushLowerPanel,
      @NonNull TextView notifyViaPushLowerPanelTitle, @NonNull Button notifyViaPushOKButton,
      @NonNull TextView notifyViaPushTitle, @NonNull RelativeLayout notifyViaPushUpperPanel,
      @NonNull LinearLayout notifyViaSMSPanel, @NonNull Button sendButton,
      @NonNull TextView waitScreenBusyInfo,
      @NonNull TextView waitScreenSmsConfirmationDescription,
      @NonNull Button waitScreenSmsConfirmationDone,
      @NonNull TextView waitScreenSmsConfirmationTitle, @NonNull TextView waitScreenSmsDescription,
      @NonNull EditText waitScreenSmsEditText, @NonNull Button waitScreenSmsNotifyButton,
      @NonNull TextView waitScreenSmsTitle, @NonNull Button waitScreenSmsWaitButton) {
    this.rootView = rootView;
    this.confirmationPanel = confirmationPanel;
    this.notifyTextContainerLayout = notifyTextContainerLayout;
    this.notifyViaPushContent = notifyViaPushContent;
    this.notifyViaPushDetails = notifyViaPushDetails;
    this.notifyViaPushLowerPanel = notifyViaPushLowerPanel;
    this.notifyViaPushLowerPanelTitle = notifyViaPushLowerPanelTitle;
    this.notifyViaPushOKButton = notifyViaPushOKButton;
    this.notifyViaPushTitle = notifyViaPushTitle;
    this.notifyViaPushUpperPanel = notifyViaPushUpperPanel;
    this.notifyViaSMSPanel = notifyViaSMSPanel;
    this.sendButton = sendButton;
    this.waitScreenBusyInfo = waitScreenBusyInfo;
    this.waitScreenSmsConfirmationDescription = waitScreenSmsConfirmationDescription;
    this.waitScreenSmsConfirmationDone = waitScreenSmsConfirmationDone;
    this.waitScreenSmsConfirmationTitle = waitScreenSmsConfirmationTitle;
    this.waitScreenSmsDescription = waitScreenSmsDescription;
    this.waitScreenSmsEditText = waitScreenSmsEditText;
    this.waitScreenSmsNotifyButton = waitScreenSmsNotifyButton;
    this.waitScreenSmsTitle = waitScreenSmsTitle;
    this.waitScreenSmsWaitButton = waitScreenSmsWaitButton;
  }

  /**
   * Inflates the layout and binds it in one call; the binding's rootView is the inflated layout,
   * not parent.
   */
  @NonNull
  public static LiveScreenPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without attaching, and makes it return the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.view_live_screen_push_notification, parent, false);
    // When attachToParent is true, parent must be non-null despite @Nullable, since addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the inflated root, so the ID lookups and the root cast apply to the layout's own
    // top view.
    return bind(root);
  }

  /**
   * Returns a binding only when all twenty child IDs are found under rootView; otherwise throws
   * naming the first missing ID.
   */
  @NonNull
  public static LiveScreenPushNotificationBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the ID that was not found,
    // for the error message.
    int id;
    // The labelled block replaces early returns: any failed lookup breaks out to the throw below,
    // skipping the constructor.
    missingId: {
      id = R.id.confirmation_panel;
      // Null means no view with this ID exists under rootView; a view with the ID but of another
      // type fails the cast instead.
      LinearLayout confirmationPanel = ViewBindings.findChildViewById(rootView, id);
      if (confirmationPanel == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are missing only the first in the
      // sequence is reported.
      id = R.id.notifyTextContainerLayout;
      LinearLayout notifyTextContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (notifyTextContainerLayout == null) {
        break missingId;
      }

      id = R.id.notifyViaPushContent;
      TextView notifyViaPushContent = ViewBindings.findChildViewById(rootView, id);
      if (notifyViaPushContent == null) {
        break missingId;
      }

      id = R.id.notifyViaPushDetails;
      TextView notifyViaPushDetails = ViewBindings.findChildViewById(rootView, id);
      if (notifyViaPushDetails == null) {
        break missingId;
      }

      id = R.id.notifyViaPushLowerPanel;
      RelativeLayout notifyViaPushLowerPanel = ViewBindings.findChildViewById(rootView, id);
      if (notifyViaPushLowerPanel == null) {
        break missingId;
      }

      id = R.id.notifyViaPushLowerPanelTitle;
      TextView notifyViaPushLowerPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (notifyViaPushLowerPanelTitle == null) {
        break missingId;
      }

      id = R.id.notifyViaPushOKButton;
      Button notifyViaPushOKButton = ViewBindings.findChildViewById(rootView, id);
      if (notifyViaPushOKButton == null) {
        break missingId;
      }

      id = R.id.notifyViaPushTitle;
      TextView notifyViaPushTitle = ViewBindings.findChildViewById(rootView, id);
      if (notifyViaPushTitle == null) {
        break missingId;
      }

      id = R.id.notifyViaPushUpperPanel;
      RelativeLayout notifyViaPushUpperPanel = ViewBindings.findChildViewById(rootView, id);
      if (notifyViaPushUpperPanel == null) {
        break missingId;
      }

      id = R.id.notifyViaSMSPanel;
      LinearLayout notifyViaSMSPanel = ViewBindings.findChildViewById(rootView, id);
      if (notifyViaSMSPanel == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.wait_screen_busy_info;
      TextView waitScreenBusyInfo = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenBusyInfo == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_confirmation_description;
      TextView waitScreenSmsConfirmationDescription = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenSmsConfirmationDescription == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_confirmation_done;
      Button waitScreenSmsConfirmationDone = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenSmsConfirmationDone == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_confirmation_title;
      TextView waitScreenSmsConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenSmsConfirmationTitle == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_description;
      TextView waitScreenSmsDescription = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenSmsDescription == null) {
        break missingId;
      }

      // Checked like the others, so a layout without this input field cannot be bound.
      id = R.id.wait_screen_sms_edit_text;
      EditText waitScreenSmsEditText = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenSmsEditText == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_notify_button;
      Button waitScreenSmsNotifyButton = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenSmsNotifyButton == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_title;
      TextView waitScreenSmsTitle = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenSmsTitle == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_wait_button;
      Button waitScreenSmsWaitButton = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenSmsWaitButton == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another type throws ClassCastException even after
      // every child was found.
      return new LiveScreenPushNotificationBinding((AnimationAverseLinearLayout) rootView,
          confirmationPanel, notifyTextContainerLayout, notifyViaPushContent, notifyViaPushDetails,
          notifyViaPushLowerPanel, notifyViaPushLowerPanelTitle, notifyViaPushOKButton,
          notifyViaPushTitle, notifyViaPushUpperPanel, notifyViaSMSPanel, sendButton,
          waitScreenBusyInfo, waitScreenSmsConfirmationDescription, waitScreenSmsConfirmationDone,
          waitScreenSmsConfirmationTitle, waitScreenSmsDescription, waitScreenSmsEditText,
          waitScreenSmsNotifyButton, waitScreenSmsTitle, waitScreenSmsWaitButton);
    }
    // Reached only through a break; for example, a missing sendButton is reported by a resource
    // name ending in id/sendButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null upholds the @NonNull return, so callers need no null
    // check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
