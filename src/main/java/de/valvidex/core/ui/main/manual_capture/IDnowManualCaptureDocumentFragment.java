/*
 * Drives one screen of a document capture flow, whose layout is picked by the integer fragment
 * type in the arguments. Type 0 shows a capture button with instructions, type 1 previews the
 * stored captured image with continue and retake actions, and type 2 shows a chooser to upload an
 * image, upload a PDF or take a photo. newInstance or showMe pack the arguments, onViewCreated
 * reads them, and updateData applies them, which also sizes the card overlay and draws its corner
 * border. Clicks go through onClick to the activity callback, while picked files are decoded into
 * a bitmap in the shared session data before continuing. Network callbacks enable and disable the
 * actions, and isInFileChooserFlow decides whether loading and success feedback uses the chooser
 * views or the capture views.
 */
package de.valvidex.core.ui.main.manual_capture;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.ai.websocket.DocumentType;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.data.CapturedBitmap;
import de.valvidex.core.data.SessionData;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.NetworkStateListener;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.component.IDnowLottieImageButton;
import de.valvidex.core.ui.component.IDnowPrimaryButton;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.ui.main.dialog.IDnowSimpleAlertFragment;
import de.valvidex.core.ui.views.IDnowIDCardBorder;
import de.valvidex.core.ui.views.IDnowLNIDcardOverlay;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.ImagePreviewLoader;
import de.valvidex.core.util.AnimationHelper;
import de.valvidex.core.util.Logger2;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.ViewIds;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.DrawableRes;

import java.util.Objects;

public class IDnowManualCaptureDocumentFragment
    extends Fragment
    implements View.OnClickListener,
               IDnowSimpleAlertFragment.SimpleAlertDismissCallback,
               NetworkStateListener {

  public static final String TAG = IDnowManualCaptureDocumentFragment.class.getName();

  /**
   * Opens the system document picker filtered by the given MIME types. It is used for PDF uploads,
   * and for images when the photo picker is unavailable.
   */
  private final ActivityResultLauncher<String[]> filePickerLauncher;
  /**
   * Photo picker, restricted to images when launched. Its result goes to the same handler as the
   * document picker.
   */
  private final ActivityResultLauncher<PickVisualMediaRequest> imagePickerLauncher;

  /**
   * Acts only for paper documents whose documentType string is not a card-ratio name. The overlay
   * gets width factor 0.92 and the same screen-dependent height that getRatioHeight computes, and
   * the guidelines move for the taller frame. For any other document type the overlay keeps its
   * previous ratio.
   */
  public void setRatio(DocumentType documentType) {
    if (IDnowCommonUtils.isPaperDocument(documentType) && !isIdCardRatio()) {
      idCardOverlay.setRatio(0.92f, IDnowCommonUtils.getScreenRatio(getActivity()) > 1.8 ? 1.1f : 1f);
      updateUiForPaperDocument();
    }
  }

  /**
   * Card-shaped names get a 0.92 by 0.65 frame. Any other name, including null, gets 0.92 by
   * getRatioHeight, e.g. 0.92 by 1.1 on a screen whose ratio is 2.0.
   */
  public void setRatio() {
    if ((documentType != null && documentType.equalsIgnoreCase("driversLicense")) || isIdCardRatio()) {
      idCardOverlay.setRatio(0.92f, 0.65f);
    } else {
      idCardOverlay.setRatio(0.92f, getRatioHeight());
    }
  }

  // Main Instruction layout
  private ConstraintLayout chooserRoot;
  /**
   * Every view reference below is set in initView and nulled in onDestroyView. Methods touching
   * them therefore need a live view, and several callers check getView() != null first.
   */
  private LinearLayout controllerLayout;
  private Guideline animationGuidelineTop, animationGuidelineBottom, loadingGuideline;
  private TextView title, message, retakeText, popupMessage;
  private LottieAnimationView animationInstruction, imageLoading, checkmark, retakeRes;
  private IDnowLNIDcardOverlay idCardOverlay;
  private IDnowLottieImageButton captureButton;
  private IDnowPrimaryButton continueButton;
  private ImageView imagePreview;
  private IDnowIDCardBorder borderCorner;
  private LinearLayout redoButton;

  // File Chooser layout
  private TextView chooserTitle, chooserMessage,chooserBtnTakePicture;
  /**
   * Chooser-layout views. They are shown only for fragment type 2, and they are disabled while the
   * network is lost.
   */
  private IDnowPrimaryButton chooserBtnUploadPicture, chooserBtnUploadPdf;
  private LottieAnimationView chooserAnimation, chooserLoading, chooserCheckmark;

  /**
   * Last rectangle returned by getBorderAreaRect, stored by drawIDCardBorder.
   */
  private RectF borderAreaRect;
  /**
   * Set in onAttach only if the host activity implements the callback interface, and cleared in
   * onDestroy. Each use checks for null, so without a callback the clicks only change the UI and
   * log events.
   */
  private IDnowActivityCallback activityCallback;

  /**
   * Read from the arguments. updateData uses 0, 1 and 2 to choose the layout, and onContinue
   * handles 2 apart from the other values.
   */
  private int fragmentType;
  /**
   * Used for the paper-document ratio check, and passed along again when a front or back side is
   * retaken.
   */
  private DocumentType idDocumentType;
  /**
   * Builds localisation keys and animation file names, and decides the card ratio through
   * isIdCardRatio.
   */
  private String documentType;
  /**
   * FRONT_SEGMENTATION and BACK_SEGMENTATION select the manual OCR texts and commands. Every other
   * state gets the additional-document behaviour.
   */
  private SessionState sessionState;
  /**
   * Set to true when an upload button is pressed and to false on take photo. It picks the loading
   * and checkmark views, and it stops onContinue from hiding the fragment during an upload.
   */
  private boolean isInFileChooserFlow = false;

  public IDnowManualCaptureDocumentFragment() {
    // Activity result launchers must be registered before the fragment is created, which
    // registering in the constructor satisfies. A cancelled pick delivers a null Uri, which
    // handleFilePickerResult ignores.
    filePickerLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), uri -> handleFilePickerResult(uri));
    imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::handleFilePickerResult);
  }

  /**
   * Shows loading, then reports to the activity. Front and back segmentation send a start-state
   * command carrying the current state and a null payload, ignoring isConfirmed. All other states
   * pass the confirm or reject flag.
   */
  private void confirmingClick(boolean isConfirmed) {
    showLoading(true);
    if (activityCallback != null) {
      if (sessionState == SessionState.FRONT_SEGMENTATION || sessionState == SessionState.BACK_SEGMENTATION) {
        activityCallback.sendCommandFromUiToController(new IDnowStartStateData<>(sessionState, null));
      } else {
        activityCallback.confirmAdditionDocument(isConfirmed);
      }
    }
  }

  private void enableInstructionButtons(boolean isEnabled) {
    // Returns early after onDestroyView, when the chooser fields are null.
    if (getView() == null) return;

    chooserBtnUploadPicture.setEnabled(isEnabled);
    chooserBtnTakePicture.setEnabled(isEnabled);
    chooserBtnUploadPdf.setEnabled(isEnabled);
  }

  /**
   * Looks the fragment up through the fragment manager helper and casts the result to this class.
   */
  public static IDnowManualCaptureDocumentFragment findMe(IDnowBaseActivity aActivity) {
    return (IDnowManualCaptureDocumentFragment) IDnowFragmentManager.findFragment(aActivity,
        IDnowManualCaptureDocumentFragment.class);
  }

  @Nullable
  private Bitmap getBitmapFromFilePicked(Uri uri) {
    // Any exception below, such as a descriptor that cannot be opened or a page that cannot be
    // rendered, makes the method return null. The caller turns that null into an alert.
    try {
      Bitmap bitmap;
      try {
        // Decoding non-image content such as a PDF fails here. The failure is caught so that the
        // PDF path can still run.
        bitmap = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), uri);
      } catch (Exception e) {
        bitmap = null;
      }
      // A fresh descriptor is opened because PdfRenderer needs its own seekable descriptor. The
      // finally below closes it on both the image path and the PDF path.
      ParcelFileDescriptor parcelFileDescriptor =
          requireActivity().getContentResolver().openFileDescriptor(uri, "r");
      try {
        // The file is first decoded as an image. Only when that fails or yields null is it opened
        // as a PDF, and then only page 0 is rendered. Any further pages are ignored.
        if (bitmap == null && parcelFileDescriptor != null) {
          PdfRenderer pdf = new PdfRenderer(parcelFileDescriptor);
          try {
            PdfRenderer.Page page = pdf.openPage(0);
            try {
              // The bitmap uses the page size at one pixel per point. An A4 page of 595 by 842
              // points gives a 595x842 ARGB_8888 bitmap of about 2,003,960 bytes.
              bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
              // A null clip and a null transform render the whole page scaled to fill the bitmap.
              // PdfRenderer accepts only ARGB_8888 bitmaps.
              page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            } finally {
              page.close();
            }
          } finally {
            pdf.close();
          }
        }
      } finally {
        if (parcelFileDescriptor != null) {
          parcelFileDescriptor.close();
        }
      }
      return bitmap;
    } catch (Exception e) {
      return null;
    }
  }

  private String getCaptureMessage(SessionState sessionState) {
    // sessionState must be non-null here, because switching on a null enum throws.
    switch (sessionState) {
      case FRONT_SEGMENTATION:
        return StringResources.getString("idnow.platform.ocr.manual.instruction.frontside.message");
      case BACK_SEGMENTATION:
        return StringResources.getString("idnow.platform.ocr.manual.instruction.backside.message");
      case ADDITIONAL_DOCUMENT_IMAGE_CAPTURE:
        // The key is built from documentType, e.g. the key ending in
        // .driversLicense.capture.message, with an English fallback text.
        return StringResources.getString("idnow.platform.documentcapture.v2." + documentType + ".capture.message", "Take a picture of the document");
      default:
        // Any other state leaves the instruction message blank.
        return "";
    }
  }

  /**
   * Only front and back segmentation have titles, and showTitle is called only for those states.
   */
  private String getCaptureTitle(SessionState sessionState) {
    switch (sessionState) {
      case FRONT_SEGMENTATION:
        return StringResources.getString("idnow.platform.ocr.manual.instruction.frontside.title");
      case BACK_SEGMENTATION:
        return StringResources.getString("idnow.platform.ocr.manual.instruction.backside.title");
      default:
        return "";
    }
  }

  private float getRatioHeight() {
    // A screen ratio above 1.8 gives 1.1, e.g. a ratio of 2.0. A ratio of 1.78 or any value up to
    // 1.8 gives 1.0.
    return IDnowCommonUtils.getScreenRatio(getActivity()) > 1.8 ? 1.1f : 1f;
  }

  private void handleFilePickerResult(Uri uri) {
    // A cancelled pick gives null and does nothing, and isInFileChooserFlow stays true.
    if (uri != null) {
      // The file is decoded here, on the thread that delivers activity results, before any loading
      // UI is shown.
      Bitmap bitmap = getBitmapFromFilePicked(uri);
      if (bitmap != null) {
        showLoading(true);
        // The three choice buttons are hidden so a second choice cannot start while this one is
        // processed. The guard matters because the view may already be destroyed.
        if (getView() != null) {
          chooserBtnUploadPicture.setVisibility(View.INVISIBLE);
          chooserBtnTakePicture.setVisibility(View.INVISIBLE);
          chooserBtnUploadPdf.setVisibility(View.INVISIBLE);
        }
        // Replaces any earlier captured bitmap. The take-photo button clears this same field to
        // null.
        SessionData.getInstance().capturedBitmap = new CapturedBitmap(bitmap);
        // With type 2 and the flag still true, onContinue keeps this fragment shown and asks the
        // activity to continue.
        this.onContinue();
      } else {
        // The alert is added only when no visible alert already holds the same tag.
        // onSimpleAlertDismiss later removes it by that tag.
        showAlertFragment(IDnowSimpleAlertFragment.newInstance(
            StringResources.getString("idnow.platform.additionalDocument.convertFail.title", "Whoops!"),
            StringResources.getString("idnow.platform.additionalDocument.convertFail.message", "Something went wrong retrieving the file from your storage"),
            StringResources.getString("idnow.platform.additionalDocument.convertFail.okAction", "OK")), "IDnowSimpleAlertFragment");
      }
    }
  }

  public static void hideMe(IDnowBaseActivity aActivity) {
    IDnowFragmentManager.hideFragment(aActivity, IDnowManualCaptureDocumentFragment.class);
  }

  /**
   * Binds and styles every view, and registers this fragment as click listener on seven of them,
   * so onClick dispatches on the view ID.
   */
  private void initView(View view) {
    chooserRoot = view.findViewById(ViewIds.chooser_root);

    controllerLayout = view.findViewById(ViewIds.title_instruction_layout);
    message = view.findViewById(ViewIds.instruction_message);
    title = view.findViewById(ViewIds.instruction_title);
    continueButton = view.findViewById(ViewIds.button_continue);
    imageLoading = view.findViewById(ViewIds.image_loading);
    captureButton = view.findViewById(ViewIds.manual_capture);
    captureButton.setContentDescription(StringResources.getString("idnow.platform.label.capture"));
    redoButton = view.findViewById(ViewIds.retake_layout);
    imagePreview = view.findViewById(ViewIds.preview_image);
    retakeText = view.findViewById(ViewIds.retake_text);
    retakeRes = view.findViewById(ViewIds.retake_animation);
    popupMessage = view.findViewById(ViewIds.instruction_popup);
    animationGuidelineTop = view.findViewById(ViewIds.guide_animation_top);
    animationGuidelineBottom = view.findViewById(ViewIds.guide_animation_bottom);
    loadingGuideline = view.findViewById(ViewIds.guide_loading);

    chooserTitle = view.findViewById(ViewIds.chooser_title);
    chooserAnimation = view.findViewById(ViewIds.chooser_animation);
    chooserMessage = view.findViewById(ViewIds.chooser_message);
    chooserBtnUploadPicture = view.findViewById(ViewIds.chooser_btn_upload_picture);
    chooserBtnUploadPdf = view.findViewById(ViewIds.chooser_btn_upload_pdf);
    chooserBtnTakePicture = view.findViewById(ViewIds.chooser_btn_take_photo);
    chooserLoading = view.findViewById(ViewIds.chooser_loading);
    chooserCheckmark = view.findViewById(ViewIds.chooser_checkmark);

    chooserTitle.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT));
    chooserMessage.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT));
    // The pressed state is listed first because a ColorStateList uses the first matching state
    // set, and the empty set matches every state.
    chooserBtnTakePicture.setTextColor(new ColorStateList(
        new int[][] {new int[] {android.R.attr.state_pressed}, new int[] {}},
        new int[] {IDnowStyle.getColor(IDnowStyle.IDnowColor.GRAY_2),
            IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON)}));

    IDnowCommonUtils.applyButtonStyle(getContext(), redoButton);

    // The close button is kept only as a local variable and is reached only through the click
    // listener.
    LottieAnimationView closeButton = view.findViewById(ViewIds.idnow_close_button);
    AnimationHelper.setAnimation(closeButton, "animation_close.json", DrawableRes.idnow_animation_close_button);
    AnimationHelper.setLayerColor(closeButton, "disabledState", IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE));
    closeButton.setContentDescription(StringResources.getString("idnow.platform.label.close"));
    animationInstruction = view.findViewById(ViewIds.animation_instruction);
    idCardOverlay = view.findViewById(ViewIds.border_overlay);
    checkmark = view.findViewById(ViewIds.idnow_checkmark);
    checkmark.setContentDescription(StringResources.getString("idnow.platform.tick.success"));

    borderCorner = view.findViewById(ViewIds.idcard_border);

    captureButton.setOnClickListener(this);
    closeButton.setOnClickListener(this);
    continueButton.setOnClickListener(this);
    redoButton.setOnClickListener(this);
    chooserBtnUploadPicture.setOnClickListener(this);
    chooserBtnUploadPdf.setOnClickListener(this);
    chooserBtnTakePicture.setOnClickListener(this);

    IDnowCommonUtils.setFont(getContext(), title, "medium");
    IDnowCommonUtils.setFont(getContext(), message, "regular");
    IDnowCommonUtils.setFont(getContext(), popupMessage, "regular");
    IDnowCommonUtils.setFont(getContext(), chooserTitle, "medium");
    IDnowCommonUtils.setFont(getContext(), chooserMessage, "regular");
    IDnowCommonUtils.setFont(getContext(),chooserBtnTakePicture, "regular");
  }

  private boolean isIdCardRatio() {
    // Exact, case-sensitive matches against five names. A null documentType returns false.
    return Objects.equals(documentType, "additionalIdDocumentFront")
        || Objects.equals(documentType, "additionalIdDocumentBack")
        || Objects.equals(documentType, "driversLicense")
        || Objects.equals(documentType, "driversLicenseFront")
        || Objects.equals(documentType, "driversLicenseBack");
  }

  /**
   * These argument keys must match the ones onViewCreated reads. showMe builds the same bundle.
   */
  public static IDnowManualCaptureDocumentFragment newInstance(int type,
      SessionState sessionState,
      String documentType,
      DocumentType idDocumentType) {
    Bundle args = new Bundle();
    args.putString("document_type", documentType);
    args.putInt("fragment_type", type);
    args.putSerializable("session_state", sessionState);
    args.putSerializable("id_document_type", idDocumentType);
    IDnowManualCaptureDocumentFragment fragment = new IDnowManualCaptureDocumentFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void onContinue() {
    // For the chooser, the fragment is hidden only on the take-photo path. On the upload path it
    // stays visible to show loading and the checkmark.
    if (fragmentType == 2) {
      Logger2.trackEvent("Additional_Document_Instruction_Continue button");
      if (!isInFileChooserFlow) {
        hideMe((IDnowBaseActivity) requireActivity());
      }
      if (activityCallback != null) {
        activityCallback.continueInstructionScreenButton(sessionState);
      }
    } else {
      // A null sessionState logs an empty event name.
      String screenName = "";
      if (sessionState != null) {
        switch (sessionState) {
          case FRONT_SEGMENTATION:
          case BACK_SEGMENTATION:
            screenName = "Manual_OCR_Image_Preview_Continue button";
            break;
          default:
            screenName = "Additional_Document_Image_Preview _Continue button";
        }
      }
      Logger2.trackEvent(screenName);
      // Every preview continue is a confirmation, so confirmingClick receives true.
      confirmingClick(true);
    }
  }

  /**
   * Adds the dialog only when no fragment with this tag exists or the existing one is not visible.
   */
  private void showAlertFragment(Fragment fragment, String tag) {
    Fragment existingInstructionDialog = getChildFragmentManager().findFragmentByTag(tag);
    if (existingInstructionDialog == null || !existingInstructionDialog.isVisible()) {
      // The child fragment manager ties the dialog to this fragment's lifetime, and it is placed
      // in ln_layout_root.
      getChildFragmentManager()
          .beginTransaction()
          .add(ViewIds.ln_layout_root, fragment, tag)
          .commit();
    }
  }

  public static void showMe(IDnowBaseActivity aActivity,
      int type,
      SessionState sessionState,
      String documentType,
      DocumentType idDocumentType) {
    Bundle args = new Bundle();
    args.putString("document_type", documentType);
    args.putInt("fragment_type", type);
    args.putSerializable("session_state", sessionState);
    args.putSerializable("id_document_type", idDocumentType);
    IDnowFragmentManager.showFragment(aActivity, IDnowManualCaptureDocumentFragment.class, args, true);
  }

  private void showTitle() {
    title.setVisibility(View.VISIBLE);
    title.setText(getCaptureTitle(sessionState));
  }

  /**
   * Guideline percents are fractions of the parent. The animation spans 20% to 90% of it, and
   * loading sits at 75%.
   */
  private void updateUiForPaperDocument() {
    animationGuidelineTop.setGuidelinePercent(0.2f);
    animationGuidelineBottom.setGuidelinePercent(0.90f);
    loadingGuideline.setGuidelinePercent(0.75f);
  }

  /**
   * The coordinates are truncated to ints. A rect with left 40.7, top 300.2, right 1040.9 and
   * bottom 950.5 gives corners (40,300), (1040,300), (40,950) and (1040,950), all in the normal
   * border colour.
   */
  public void drawIDCardBorder() {
    borderAreaRect = getBorderAreaRect();
    if (borderAreaRect != null) {
      int top = (int) borderAreaRect.top;
      int left = (int) borderAreaRect.left;
      int width = (int) borderAreaRect.width();
      int height = (int) borderAreaRect.height();

      // When top is zero or negative, the border is left untouched.
      if (top > 0) {
        borderCorner.setTrackingCoordinates(left,
            top,
            (left + width),
            top,
            left,
            (top + height),
            (left + width),
            (top + height),
            IDnowStyle.getColor(IDnowStyle.IDnowColor.IDCARD_BORDER_NORMAL),
            IDnowStyle.getColor(IDnowStyle.IDnowColor.IDCARD_BORDER_NORMAL),
            IDnowStyle.getColor(IDnowStyle.IDnowColor.IDCARD_BORDER_NORMAL),
            IDnowStyle.getColor(IDnowStyle.IDnowColor.IDCARD_BORDER_NORMAL));
        borderCorner.setColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.IDCARD_BORDER_NORMAL)); //default color
      }
    }
  }

  /**
   * Measures against the full system display metrics, not the size of this view. Returns null once
   * onDestroyView has cleared the overlay.
   */
  public RectF getBorderAreaRect() {
    if (idCardOverlay != null) {
      float width = Resources.getSystem().getDisplayMetrics().widthPixels;
      float height = Resources.getSystem().getDisplayMetrics().heightPixels;
      return idCardOverlay.getBorderRect(width, height);
    }
    return null;
  }

  public void hideMessageInstruction() {
    if (controllerLayout != null) {
      controllerLayout.setVisibility(View.GONE);
    }
  }

  public boolean isInFileChooserFlow() {
    return isInFileChooserFlow;
  }

  /**
   * If the host does not implement the callback, activityCallback stays null and every action
   * reports nothing.
   */
  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);

    if (context instanceof IDnowActivityCallback) {
      activityCallback = (IDnowActivityCallback) context;
    }
  }

  /**
   * Reverses what a capture click did by hiding the spinner and enabling capture again. It needs a
   * live view.
   */
  public void onCaptureFailed() {
    showLoading(false);
    captureButton.enable();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == ViewIds.chooser_btn_upload_picture) {
      Logger2.trackEvent("Additional_Document_Upload button");
      isInFileChooserFlow = true;
      // The fallback document picker accepts JPEG only, so other image formats cannot be picked on
      // devices without the photo picker.
      if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(requireActivity())) {
        imagePickerLauncher
            .launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
      } else {
        filePickerLauncher.launch(new String[] {"image/jpeg"});
      }
    } else if (v.getId() == ViewIds.chooser_btn_upload_pdf) {
      Logger2.trackEvent("Additional_Document_Upload button");
      isInFileChooserFlow = true;
      // For a PDF, only its first page becomes the uploaded image.
      filePickerLauncher.launch(new String[] {"application/pdf"});
    } else if (v.getId() == ViewIds.chooser_btn_take_photo) {
      Logger2.trackEvent("Additional_Document_TakePicture button");
      // Clearing the bitmap and the flag before onContinue makes it hide this fragment and
      // continue to the camera path.
      SessionData.getInstance().capturedBitmap = null;
      isInFileChooserFlow = false;
      this.onContinue();
    } else if (v.getId() == ViewIds.button_continue) {
      this.onContinue();
    } else if (v.getId() == ViewIds.manual_capture) {
      String screenName = "";
      if (sessionState != null) {
        switch (sessionState) {
          case FRONT_SEGMENTATION:
          case BACK_SEGMENTATION:
            screenName = "Manual_OCR_Capture_Capture button";
            break;
          default:
            screenName = "Additional_Document_Capture button";
        }
      }
      Logger2.trackEvent(screenName);

      // Loading plus a disabled button block a second capture until onCaptureFailed or a new
      // screen.
      showLoading(true);
      captureButton.disable();

      if (activityCallback != null) {
        activityCallback.captureImage();
      }
    } else if (v.getId() == ViewIds.retake_layout) {
      String screenName = "";
      if (sessionState != null) {
        switch (sessionState) {
          case FRONT_SEGMENTATION:
          case BACK_SEGMENTATION:
            screenName = "Manual_OCR_Image_Preview_Retake button";
            break;
          default:
            screenName = "Additional_Document_Image_Preview _Retake button";
        }
      }
      Logger2.trackEvent(screenName);

      // A front or back retake shows type 0 again with an empty document type. Other states report
      // a rejection through confirmingClick(false).
      if (sessionState == SessionState.FRONT_SEGMENTATION
          || sessionState == SessionState.BACK_SEGMENTATION) {
        showMe(((IDnowBaseActivity) getActivity()), 0, sessionState, "", idDocumentType);
      } else {
        confirmingClick(false);
      }
    } else if (v.getId() == ViewIds.idnow_close_button) {
      if (activityCallback != null) {
        activityCallback.showAbortConfirmation();
      }
      // Logs the screen name for the current state after asking the activity about aborting.
      Logger2.trackEvent(Logger2.getScreenName(sessionState));
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Views are bound here. Arguments are applied later, in onViewCreated, once every view field
    // is set.
    View view = inflater.inflate(LayoutRes.idnow_fragment_manualcapture_doc, container, false);
    initView(view);
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cleared in onDestroy rather than onDetach, so the reference outlives the view.
    activityCallback = null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Logs the same lifecycle event that onViewCreated logged at screen start.
    Logger2.logScreenEnd(Logger2.getLifecycleEvent(sessionState, fragmentType));

    // Unregisters the network listener before the views are nulled, so later network changes do
    // not reach this fragment.
    if (activityCallback != null) activityCallback.setOnNetworkChangedCallback(null);
    idCardOverlay = null;
    continueButton = null;
    message = null;
    title = null;
    animationInstruction = null;
    imageLoading = null;
    checkmark = null;
    borderCorner = null;
    captureButton = null;
    redoButton = null;
    imagePreview = null;
    retakeText = null;
    retakeRes = null;
    popupMessage = null;
    controllerLayout = null;
    animationGuidelineTop = null;
    animationGuidelineBottom = null;
    loadingGuideline = null;

    chooserRoot = null;
    chooserTitle = null;
    chooserAnimation = null;
    chooserLoading = null;
    chooserCheckmark = null;
    chooserMessage = null;
    chooserBtnUploadPicture = null;
    chooserBtnUploadPdf = null;
    chooserBtnTakePicture = null;
  }

  /**
   * Re-enables the actions after a 1000 ms delay. The runnable checks getView again because the
   * view may be destroyed during that time.
   */
  @Override
  public void onNetworkAvailable() {
    if (continueButton != null) {
      continueButton.postDelayed(() -> {
        if (getView() != null) {
          continueButton.setEnabled(true);
          redoButton.setEnabled(true);
          redoButton.setClickable(true);
          captureButton.enable();
          enableInstructionButtons(true);
        }
      },1000);
    }
  }

  @Override
  public void onNetworkLost() {
    // Disables every action in both layouts until onNetworkAvailable runs.
    if (getView() != null) {
      continueButton.setEnabled(false);
      captureButton.disable();
      redoButton.setEnabled(false);
      redoButton.setClickable(false);
      enableInstructionButtons(false);
    }
  }

  @Override
  public void onSimpleAlertDismiss() {
    // Uses the tag under which handleFilePickerResult adds the alert.
    Fragment alertFragment = getChildFragmentManager().findFragmentByTag("IDnowSimpleAlertFragment");
    if (alertFragment != null) {
      getChildFragmentManager().beginTransaction().remove(alertFragment).commit();
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without arguments, the fields keep their defaults and no layout is applied.
    if (getArguments() != null) {
      documentType = getArguments().getString("document_type");
      fragmentType = getArguments().getInt("fragment_type");
      sessionState = (SessionState) getArguments().getSerializable("session_state");
      idDocumentType = (DocumentType) getArguments().getSerializable("id_document_type");
      updateData(fragmentType);
    }
    // The network listener is registered only after updateData, so its callbacks find the layout
    // already set up.
    if (activityCallback != null) activityCallback.setOnNetworkChangedCallback(this);
    Logger2.logScreenStart(Logger2.getLifecycleEvent(sessionState, fragmentType));
  }

  public void showLoading(boolean show) {
    // Picks the spinner belonging to the current flow.
    final LottieAnimationView loading = isInFileChooserFlow ? chooserLoading : imageLoading;
    if (show) {
      // The animation is set only when the spinner was not visible yet, so repeated show calls do
      // not reload it.
      if (loading.getVisibility() != View.VISIBLE) {
        loading.setVisibility(View.VISIBLE);
        AnimationHelper.setAnimation(loading, "animation_loading.json", DrawableRes.idnow_animation_loading);
      }
    } else {
      loading.setVisibility(View.GONE);
    }
  }

  public void showSubmittedSuccess() {
    // The chooser flow shows only a checkmark. The capture flow also recolours the border, changes
    // the message and disables continue and redo so nothing is submitted twice.
    if (isInFileChooserFlow) {
      chooserCheckmark.setVisibility(View.VISIBLE);
      AnimationHelper.setAnimation(chooserCheckmark, "animation_checkmark.json", DrawableRes.idnow_animation_checkmark);
      showLoading(false);
    } else {
      borderCorner.setColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.SUCCESS_COLOR));
      checkmark.setVisibility(View.VISIBLE);
      AnimationHelper.setAnimation(checkmark, "animation_checkmark.json", DrawableRes.idnow_animation_checkmark);
      message.setText(StringResources.getString("idnow.platform.documentcapture.v2.success.message", "Submitted"));
      showLoading(false);
      continueButton.setEnabled(false);
      redoButton.setEnabled(false);
    }
  }

  /**
   * The parameter shadows the field, and onViewCreated passes the field value. The ratio is set
   * before the border is drawn so the border follows the new overlay size.
   */
  public void updateData(int fragmentType) {
    if (sessionState == SessionState.FRONT_SEGMENTATION || sessionState == SessionState.BACK_SEGMENTATION) {
      setRatio(idDocumentType);
    } else {
      updateUiForPaperDocument();
      setRatio();
    }
    drawIDCardBorder();

    String screenName = "";
    // A type outside 0 to 2 changes only the ratio and the border.
    switch (fragmentType) {
      case 0:
        chooserRoot.setVisibility(View.GONE);
        if (sessionState != null) {
          switch (sessionState) {
            case FRONT_SEGMENTATION:
            case BACK_SEGMENTATION:
              screenName = "Manual_OCR_Capture screen shown";
              break;
            default:
              screenName = "Additional_Document screen shown";
          }
        }
        Logger2.trackEvent(screenName);
        imagePreview.setVisibility(View.GONE);
        captureButton.setVisibility(View.VISIBLE);
        continueButton.setVisibility(View.GONE);
        redoButton.setVisibility(View.GONE);

        AnimationHelper.playAnimation(captureButton, "animation_capture.json", DrawableRes.idnow_camera_capture);
        captureButton.enable();
        message.setVisibility(View.VISIBLE);
        message.setText(getCaptureMessage(sessionState));
        if (sessionState == SessionState.FRONT_SEGMENTATION || sessionState == SessionState.BACK_SEGMENTATION) {
          showTitle();
        } else {
          title.setVisibility(View.GONE);

          // handle popup for additional doc
          popupMessage.setVisibility(View.VISIBLE);
          // The hint key is built from documentType with an English fallback.
          popupMessage.setText(StringResources.getString("idnow.platform.documentcapture.v2." + documentType + ".capture.hint", "Align your document inside the four corners"));
          // Hides the hint after 3000 ms. The null check covers a view destroyed before the delay
          // ends.
          popupMessage.postDelayed(() -> {
            if (popupMessage != null) {
              popupMessage.setVisibility(View.GONE);
            }
          }, 3000);
        }
        break;
      case 1:
        chooserRoot.setVisibility(View.GONE);
        if (sessionState != null) {
          switch (sessionState) {
            case FRONT_SEGMENTATION:
            case BACK_SEGMENTATION:
              screenName = "Manual_OCR_Image_Preview screen shown";
              break;
            default:
              screenName = "Additional_Document_Image_Preview screen shown";
          }
        }
        Logger2.trackEvent(screenName);
        imagePreview.setVisibility(View.VISIBLE);
        captureButton.setVisibility(View.INVISIBLE);
        continueButton.setVisibility(View.VISIBLE);
        redoButton.setVisibility(View.VISIBLE);
        if (sessionState == SessionState.FRONT_SEGMENTATION || sessionState == SessionState.BACK_SEGMENTATION) {
          showTitle();
          continueButton.setText(StringResources.getString("idnow.platform.ocr.manual.continueButton"));
          retakeText.setText(StringResources.getString("idnow.platform.ocr.manual.retakeButton"));
          message.setText(StringResources.getString("idnow.platform.ocr.manual.preview.message"));
        } else {
          title.setVisibility(View.GONE);
          continueButton.setText(StringResources.getString("idnow.platform.documentcapture.v2.preview.continueButton"));
          retakeText.setText(StringResources.getString("idnow.platform.documentcapture.v2.preview.redoButton"));
          message.setText(StringResources.getString("idnow.platform.documentcapture.v2.preview.message"));
        }
        AnimationHelper.setAnimation(retakeRes, "animation_retake_image.json", "retake_image.json",
            DrawableRes.idnow_retake_btn);
        ImagePreviewLoader i;
        // load the captured image of the current side into the preview
        switch (sessionState) {
          case FRONT_SEGMENTATION:
          case FRONT_CLASSIFICATION:
          case FRONT_DOCUMENT_IMAGE_CAPTURE:
          case FRONT_OCR:
            if (SessionData.getInstance().frontImage != null) {
              i = new ImagePreviewLoader(imagePreview);
              i.execute(SessionData.getInstance().frontImage);
            }
            break;
          case BACK_SEGMENTATION:
          case BACK_CLASSIFICATION:
          case BACK_DOCUMENT_IMAGE_CAPTURE:
          case BACK_OCR:
            if (SessionData.getInstance().backImage != null) {
              i = new ImagePreviewLoader(imagePreview);
              i.execute(SessionData.getInstance().backImage);
            }
            break;
          default:
            if (SessionData.getInstance().defaultImage != null) {
              i = new ImagePreviewLoader(imagePreview);
              i.execute(SessionData.getInstance().defaultImage);
            }
            break;
        }
        break;
      case 2:
        // Only the chooser is visible, and every capture and preview view is hidden.
        chooserRoot.setVisibility(View.VISIBLE);
        Logger2.trackEvent("Additional_Document_Instruction screen shown");

        imagePreview.setVisibility(View.GONE);
        captureButton.setVisibility(View.GONE);
        redoButton.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        message.setVisibility(View.GONE);
        animationInstruction.setVisibility(View.GONE);

        chooserTitle.setText(StringResources.getString("idnow.platform.documentcapture.v2." + documentType + ".upload.title", "Proof of Address"));
        chooserMessage.setText(StringResources.getString("idnow.platform.documentcapture.v2." + documentType + ".upload.message", "Take a photo or upload file showing the front of document where your address is located"));
        chooserBtnUploadPicture.setText(StringResources.getString("idnow.platform.documentcapture.v2.upload.buttonPicture", "Upload picture"));
        chooserBtnUploadPdf.setText(StringResources.getString("idnow.platform.documentcapture.v2.upload.buttonFile", "Upload file"));
        chooserBtnTakePicture.setText(StringResources.getString("idnow.platform.label.capture", "Take photo"));
        // The animation name is built from documentType, e.g. animation_driversLicense.json, and a
        // generic name and a drawable are passed as further arguments.
        AnimationHelper.setAnimation(chooserAnimation, "animation_" + documentType + ".json", "animation_additional_doc.json", DrawableRes.idnow_animation_additional_doc);
        chooserTitle.setVisibility(View.VISIBLE);
        chooserMessage.setVisibility(View.VISIBLE);
        chooserAnimation.setVisibility(View.VISIBLE);
        chooserBtnUploadPicture.setVisibility(View.VISIBLE);
        chooserBtnUploadPdf.setVisibility(View.VISIBLE);
        chooserBtnTakePicture.setVisibility(View.VISIBLE);
        break;
    }
  }
}
