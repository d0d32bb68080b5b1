package de.valvidex.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.data.provider.OverlayBinding;

/** The e-signing overlay of the video screen (layout view_overlay): contract, consent, signature pad and progress. */
public class ESignatureOverlayView extends RelativeLayout {
    private final OverlayBinding binding;
    private boolean signed, signatureDrawn;

    public ESignatureOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = OverlayBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private static void show(View view, boolean visible) { view.setVisibility(visible ? VISIBLE : GONE); }

    public void initLayout() { reset(); }

    /** Back to the contract: nothing signed, the signature pad empty. */
    public void reset() {
        signed = signatureDrawn = false;
        updateLayout();
    }

    public void setSigningTextViewHeaderMessage(String text) { binding.eSigningTextViewHeader.setText(text); }

    public void setSigned(boolean value) { signed = value; }

    public void updateContractSignedState(boolean value) { signed = value; updateLayout(); }

    public void setSignatureDrawn(boolean value) { signatureDrawn = value; updateLayout(); }

    /** Next is enabled once the contract is signed or a signature is drawn. */
    public void updateLayout() { binding.eSigningButtonNext.setEnabled(signed || signatureDrawn); }

    /** The contract page has loaded: the loading progress gives way to the contract. */
    public void updateLoadingState() {
        show(binding.progressBarLoadingContract, false);
        show(binding.eSigningWebViewContainer, true);
    }

    public SignContractView getSignContractView() { return binding.signContractView; }

    public ESignConsentView getESignConsentView() { return binding.eSignConsentView; }

    public Button getButtonNext() { return binding.buttonNext; }

    public PDFWebView getPdfWebView() { return binding.pdfWebView; }

    public WebView getOpenTrustWebView() { return binding.openTrustWebView; }

    public void addOverlayView(View view) { binding.eSigningExpandViewContainer.addView(view); }

    public void addCheckboxView(View view) { binding.eSignatureCheckBoxContainer.addView(view); }

    public void setBackgroundViewColor(int color) { binding.viewBackgroundProgress.setBackgroundColor(color); }

    public void setBackgroundViewVisibility(boolean visible) { show(binding.viewBackgroundProgress, visible); }

    public void setContentViewVisible(boolean visible) { show(binding.contentView, visible); }

    public void setShowContractTextViewVisible(boolean visible) { show(binding.showContractTextView, visible); }

    public void setBufferViewVisible(boolean visible) { show(binding.bufferView, visible); }

    public void setButtonViewVisible(boolean visible) { show(binding.buttonView, visible); }

    public void setSignatureButtonViewVisible(boolean visible) { show(binding.linearLayoutSignatureButtons, visible); }

    public void setProgressBarLoadingContractVisible(boolean visible) { show(binding.progressBarLoadingContract, visible); }

    public void setProgressBarHeadlineVisible(boolean visible) { show(binding.progressBarHeadline, visible); }

    public void setProgressBarDescriptionVisible(boolean visible) { show(binding.progressBarDescription, visible); }

    public void setESigningNativeContainerVisible(boolean visible) { show(binding.eSigningNativeContainer, visible); }

    public void setESigningNativeContentVisible(boolean visible) { show(binding.eSigningNativeContent, visible); }

    public void setESigningProgressContainerVisible(boolean visible) { show(binding.eSigningProgressContainer, visible); }

    public void setESignWebViewContainerVisible(boolean visible) { show(binding.eSigningWebViewContainer, visible); }

    public void setESigningPreparationContaoinerVisible(boolean visible) { show(binding.preapreeSigningViewContainer, visible); }

    public void setESigningSuccessContainerVisible(boolean visible) { show(binding.eSigningSuccessContainer, visible); }

    public void setESignatureNextButtonEnabled(boolean enabled) { binding.eSigningButtonNext.setEnabled(enabled); }

    public void setESignatureNextButtonListener(OnClickListener listener) { binding.eSigningButtonNext.setOnClickListener(listener); }

    public void setESignatureCancelListener(OnClickListener listener) { binding.eSigningButtonCancel.setOnClickListener(listener); }

    public void setDeclineOnClickListener(OnClickListener listener) { binding.declineContractTextView.setOnClickListener(listener); }

    public void setOnBackClickListener(OnClickListener listener) { binding.eSigningButtonHideDocument.setOnClickListener(listener); }

    public void setContentViewOnTouchListener(OnTouchListener listener) { binding.contentView.setOnTouchListener(listener); }
}
