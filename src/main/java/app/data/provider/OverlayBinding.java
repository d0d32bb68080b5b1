/*
 * Gives typed access to the thirty-six required child views of the overlay layout and its
 * RelativeLayout root. These cover buttons, text views, progress bars, two web views and several
 * custom view types. inflate creates the tree and passes the root to bind. bind looks up every
 * child by id in a fixed order and either builds the binding through the constructor or throws,
 * naming the first id it could not find. After construction the binding holds only final
 * references and does no further lookups.
 */
package app.data.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;
import de.valvidex.sdk.views.ESignConsentView;
import de.valvidex.sdk.views.PDFWebView;
import de.valvidex.sdk.views.SignContractView;

/**
 * A view binding object that exactly matches the XML bindings as declared in the provided layout resource.
 */
public final class OverlayBinding {
  /**
   * The root passed to bind, cast to RelativeLayout; it is also the view that inflate adds to the
   * parent when attaching.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as plain View, so the layout may declare any view class under this id and the lookup
   * still succeeds.
   */
  @NonNull
  public final View bufferView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final LinearLayout buttonView;

  @NonNull
  public final ImageView contentView;

  /**
   * Declared as TextView, so a Button under this id would also pass the cast in bind, since Button
   * extends TextView.
   */
  @NonNull
  public final TextView declineContractTextView;

  /**
   * A custom view class; the layout must declare exactly this class or a subclass for the cast in
   * bind to pass.
   */
  @NonNull
  public final ESignConsentView eSignConsentView;

  /**
   * Also a plain View; only its presence under the id is checked, not its class.
   */
  @NonNull
  public final View eSignSeparator;

  @NonNull
  public final LinearLayout eSignatureCheckBoxButtonContainer;

  @NonNull
  public final LinearLayout eSignatureCheckBoxContainer;

  @NonNull
  public final Button eSigningButtonCancel;

  @NonNull
  public final ImageView eSigningButtonCheckDocument;

  @NonNull
  public final ImageView eSigningButtonHideDocument;

  @NonNull
  public final Button eSigningButtonNext;

  @NonNull
  public final RelativeLayout eSigningExpandViewContainer;

  @NonNull
  public final RelativeLayout eSigningNativeContainer;

  @NonNull
  public final RelativeLayout eSigningNativeContent;

  @NonNull
  public final RelativeLayout eSigningProgressContainer;

  @NonNull
  public final TextView eSigningProgressTextView;

  @NonNull
  public final LinearLayout eSigningSuccessContainer;

  @NonNull
  public final TextView eSigningTextViewHeader;

  @NonNull
  public final RelativeLayout eSigningWebViewContainer;

  @NonNull
  public final RelativeLayout linearLayoutSignatureButtons;

  @NonNull
  public final WebView openTrustWebView;

  @NonNull
  public final WebView openTrustWebViewTC;

  @NonNull
  public final PDFWebView pdfWebView;

  @NonNull
  public final RelativeLayout preapreeSigningViewContainer;

  @NonNull
  public final TextView prepareDesc;

  @NonNull
  public final TextView prepareTitle;

  @NonNull
  public final TextView progressBarDescription;

  @NonNull
  public final TextView progressBarHeadline;

  @NonNull
  public final ProgressBar progressBarLoadingContract;

  @NonNull
  public final ProgressBar progressBarPrepareSigningLoading;

  /**
   * Declared as Button; a plain TextView under this id would fail the cast in bind, because Button
   * is a subclass of TextView and not the reverse.
   */
  @NonNull
  public final Button showContractTextView;

  @NonNull
  public final SignContractView signContractView;

  @NonNull
  public final LinearLayout verfyLoading;

  @NonNull
  public final LinearLayout viewBackgroundProgress;

  public OverlayBinding(@NonNull RelativeLayout rootView, @NonNull View bufferView,
      @NonNull Button buttonNext, @NonNull LinearLayout buttonView, @NonNull ImageView contentView,
      @NonNull TextView declineContractTextView, @NonNull ESignConsentView eSignConsentView,
      @NonNull View eSignSeparator, @NonNull LinearLayout eSignatureCheckBoxButtonContainer,
      @NonNull LinearLayout eSignatureCheckBoxContainer, @NonNull Button eSigningButtonCancel,
      @NonNull ImageView eSigningButtonCheckDocument,
      @NonNull ImageView eSigningButtonHideDocument, @NonNull Button eSigningButtonNext,
      @NonNull RelativeLayout eSigningExpandViewContainer,
      @NonNull RelativeLayout eSigningNativeContainer, @NonNull RelativeLayout eSigningNativeContent,
      @NonNull RelativeLayout eSigningProgressContainer,
      @NonNull TextView eSigningProgressTextView,
      @NonNull LinearLayout eSigningSuccessContainer, @NonNull TextView eSigningTextViewHeader,
      @NonNull RelativeLayout eSigningWebViewContainer,
      @NonNull RelativeLayout linearLayoutSignatureButtons, @NonNull WebView openTrustWebView,
      @NonNull WebView openTrustWebViewTC, @NonNull PDFWebView pdfWebView,
      @NonNull RelativeLayout preapreeSigningViewContainer, @NonNull TextView prepareDesc,
      @NonNull TextView prepareTitle, @NonNull TextView progressBarDescription,
      @NonNull TextView progressBarHeadline, @NonNull ProgressBar progressBarLoadingContract,
      @NonNull ProgressBar progressBarPrepareSigningLoading,
      @NonNull Button showContractTextView, @NonNull SignContractView signContractView,
      @NonNull LinearLayout verfyLoading, @NonNull LinearLayout viewBackgroundProgress) {
    // Each field is final, so the binding never points at a different view after construction.
    this.rootView = rootView;
    this.bufferView = bufferView;
    this.buttonNext = buttonNext;
    this.buttonView = buttonView;
    this.contentView = contentView;
    this.declineContractTextView = declineContractTextView;
    this.eSignConsentView = eSignConsentView;
    this.eSignSeparator = eSignSeparator;
    this.eSignatureCheckBoxButtonContainer = eSignatureCheckBoxButtonContainer;
    this.eSignatureCheckBoxContainer = eSignatureCheckBoxContainer;
    this.eSigningButtonCancel = eSigningButtonCancel;
    this.eSigningButtonCheckDocument = eSigningButtonCheckDocument;
    this.eSigningButtonHideDocument = eSigningButtonHideDocument;
    this.eSigningButtonNext = eSigningButtonNext;
    this.eSigningExpandViewContainer = eSigningExpandViewContainer;
    this.eSigningNativeContainer = eSigningNativeContainer;
    this.eSigningNativeContent = eSigningNativeContent;
    this.eSigningProgressContainer = eSigningProgressContainer;
    this.eSigningProgressTextView = eSigningProgressTextView;
    this.eSigningSuccessContainer = eSigningSuccessContainer;
    this.eSigningTextViewHeader = eSigningTextViewHeader;
    this.eSigningWebViewContainer = eSigningWebViewContainer;
    this.linearLayoutSignatureButtons = linearLayoutSignatureButtons;
    this.openTrustWebView = openTrustWebView;
    this.openTrustWebViewTC = openTrustWebViewTC;
    this.pdfWebView = pdfWebView;
    this.preapreeSigningViewContainer = preapreeSigningViewContainer;
    this.prepareDesc = prepareDesc;
    this.prepareTitle = prepareTitle;
    this.progressBarDescription = progressBarDescription;
    this.progressBarHeadline = progressBarHeadline;
    this.progressBarLoadingContract = progressBarLoadingContract;
    this.progressBarPrepareSigningLoading = progressBarPrepareSigningLoading;
    this.showContractTextView = showContractTextView;
    this.signContractView = signContractView;
    this.verfyLoading = verfyLoading;
    this.viewBackgroundProgress = viewBackgroundProgress;
  }

  /**
   * Inflates view_overlay unattached, optionally adds the root to parent, then binds;
   * attachToParent set to true needs a non-null parent.
   */
  @NonNull
  public static OverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it even though attach
    // is false.
    View root = inflater.inflate(R.layout.view_overlay, parent, false);
    if (attachToParent) {
      // The root is appended after parent's existing children, keeping the params the inflater
      // gave it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called on an already-inflated tree, as long as its root is a RelativeLayout
   * containing all the ids below.
   */
  @NonNull
  public static OverlayBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends in an exception naming its id.
    int id;
    // A break from this labeled block skips the return and lands on the exception, with id left at
    // the lookup that failed.
    missingId: {
      // Setting id before each search is what lets the exception name the missing view. The order
      // matches the constructor's parameter order, so when several views are missing only the
      // first in this order is reported. For example, if bufferView is present but buttonNext and
      // contentView are not, only buttonNext is named.
      id = R.id.bufferView;
      // The lookup searches the subtrees of the root's children but not the root itself, so a
      // nested child is found just as a direct child is.
      View bufferView = ViewBindings.findChildViewById(rootView, id);
      if (bufferView == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      // The generic lookup casts to the declared variable type, so a child of another class throws
      // ClassCastException instead of the missing-view exception.
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonView;
      // Children are searched in index order, so if two views share an id, the one met first in
      // that order is bound.
      LinearLayout buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.contentView;
      ImageView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.declineContractTextView;
      TextView declineContractTextView = ViewBindings.findChildViewById(rootView, id);
      if (declineContractTextView == null) {
        break missingId;
      }

      // ESignConsentView, PDFWebView and SignContractView are custom types; the layout must use
      // these classes or subclasses for their lookups to pass.
      id = R.id.eSignConsentView;
      ESignConsentView eSignConsentView = ViewBindings.findChildViewById(rootView, id);
      if (eSignConsentView == null) {
        break missingId;
      }

      id = R.id.eSignSeparator;
      View eSignSeparator = ViewBindings.findChildViewById(rootView, id);
      if (eSignSeparator == null) {
        break missingId;
      }

      id = R.id.eSignatureCheckBoxButtonContainer;
      LinearLayout eSignatureCheckBoxButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (eSignatureCheckBoxButtonContainer == null) {
        break missingId;
      }

      id = R.id.eSignatureCheckBoxContainer;
      LinearLayout eSignatureCheckBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (eSignatureCheckBoxContainer == null) {
        break missingId;
      }

      id = R.id.eSigningButtonCancel;
      Button eSigningButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (eSigningButtonCancel == null) {
        break missingId;
      }

      id = R.id.eSigningButtonCheckDocument;
      ImageView eSigningButtonCheckDocument = ViewBindings.findChildViewById(rootView, id);
      if (eSigningButtonCheckDocument == null) {
        break missingId;
      }

      id = R.id.eSigningButtonHideDocument;
      ImageView eSigningButtonHideDocument = ViewBindings.findChildViewById(rootView, id);
      if (eSigningButtonHideDocument == null) {
        break missingId;
      }

      id = R.id.eSigningButtonNext;
      Button eSigningButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (eSigningButtonNext == null) {
        break missingId;
      }

      id = R.id.eSigningExpandViewContainer;
      RelativeLayout eSigningExpandViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (eSigningExpandViewContainer == null) {
        break missingId;
      }

      id = R.id.eSigningNativeContainer;
      RelativeLayout eSigningNativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (eSigningNativeContainer == null) {
        break missingId;
      }

      id = R.id.eSigningNativeContent;
      RelativeLayout eSigningNativeContent = ViewBindings.findChildViewById(rootView, id);
      if (eSigningNativeContent == null) {
        break missingId;
      }

      id = R.id.eSigningProgressContainer;
      RelativeLayout eSigningProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (eSigningProgressContainer == null) {
        break missingId;
      }

      id = R.id.eSigningProgressTextView;
      TextView eSigningProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (eSigningProgressTextView == null) {
        break missingId;
      }

      id = R.id.eSigningSuccessContainer;
      LinearLayout eSigningSuccessContainer = ViewBindings.findChildViewById(rootView, id);
      if (eSigningSuccessContainer == null) {
        break missingId;
      }

      id = R.id.eSigningTextViewHeader;
      TextView eSigningTextViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (eSigningTextViewHeader == null) {
        break missingId;
      }

      id = R.id.eSigningWebViewContainer;
      RelativeLayout eSigningWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (eSigningWebViewContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutSignatureButtons;
      RelativeLayout linearLayoutSignatureButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSignatureButtons == null) {
        break missingId;
      }

      // Both WebViews are required; a layout that drops either one makes bind throw, naming
      // openTrustWebView or openTrustWebViewTC.
      id = R.id.openTrustWebView;
      WebView openTrustWebView = ViewBindings.findChildViewById(rootView, id);
      if (openTrustWebView == null) {
        break missingId;
      }

      id = R.id.openTrustWebViewTC;
      WebView openTrustWebViewTC = ViewBindings.findChildViewById(rootView, id);
      if (openTrustWebViewTC == null) {
        break missingId;
      }

      id = R.id.pdfWebView;
      PDFWebView pdfWebView = ViewBindings.findChildViewById(rootView, id);
      if (pdfWebView == null) {
        break missingId;
      }

      id = R.id.preapreeSigningViewContainer;
      RelativeLayout preapreeSigningViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (preapreeSigningViewContainer == null) {
        break missingId;
      }

      id = R.id.prepareDesc;
      TextView prepareDesc = ViewBindings.findChildViewById(rootView, id);
      if (prepareDesc == null) {
        break missingId;
      }

      id = R.id.prepareTitle;
      TextView prepareTitle = ViewBindings.findChildViewById(rootView, id);
      if (prepareTitle == null) {
        break missingId;
      }

      id = R.id.progressBarDescription;
      TextView progressBarDescription = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDescription == null) {
        break missingId;
      }

      id = R.id.progressBarHeadline;
      TextView progressBarHeadline = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHeadline == null) {
        break missingId;
      }

      id = R.id.progressBarLoadingContract;
      ProgressBar progressBarLoadingContract = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoadingContract == null) {
        break missingId;
      }

      id = R.id.progressBarPrepareSigningLoading;
      ProgressBar progressBarPrepareSigningLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPrepareSigningLoading == null) {
        break missingId;
      }

      id = R.id.showContractTextView;
      Button showContractTextView = ViewBindings.findChildViewById(rootView, id);
      if (showContractTextView == null) {
        break missingId;
      }

      id = R.id.signContractView;
      SignContractView signContractView = ViewBindings.findChildViewById(rootView, id);
      if (signContractView == null) {
        break missingId;
      }

      // The last two ids are snake_case in the layout while their fields use camelCase, so a
      // search for verfyLoading or viewBackgroundProgress in layout XML finds nothing.
      id = R.id.verfy_loading;
      LinearLayout verfyLoading = ViewBindings.findChildViewById(rootView, id);
      if (verfyLoading == null) {
        break missingId;
      }

      id = R.id.view_background_progress;
      LinearLayout viewBackgroundProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundProgress == null) {
        break missingId;
      }

      // Reached only after all thirty-six children were found. The root cast comes last, so a root
      // that is not a RelativeLayout throws ClassCastException only once every child is present.
      return new OverlayBinding((RelativeLayout) rootView, bufferView, buttonNext, buttonView,
          contentView, declineContractTextView, eSignConsentView, eSignSeparator,
          eSignatureCheckBoxButtonContainer, eSignatureCheckBoxContainer, eSigningButtonCancel,
          eSigningButtonCheckDocument, eSigningButtonHideDocument, eSigningButtonNext,
          eSigningExpandViewContainer, eSigningNativeContainer, eSigningNativeContent,
          eSigningProgressContainer, eSigningProgressTextView, eSigningSuccessContainer,
          eSigningTextViewHeader, eSigningWebViewContainer, linearLayoutSignatureButtons,
          openTrustWebView, openTrustWebViewTC, pdfWebView, preapreeSigningViewContainer, prepareDesc,
          prepareTitle, progressBarDescription, progressBarHeadline, progressBarLoadingContract,
          progressBarPrepareSigningLoading, showContractTextView, signContractView, verfyLoading,
          viewBackgroundProgress);
    }
    // getResourceName gives the full package:type/name of the id, and concat appends it to the
    // fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so catch blocks for that type also catch a
    // missing view here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
