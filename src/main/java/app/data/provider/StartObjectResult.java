/*
 * Holds a Gson-mapped result with a token, contact fields, a status, a retry count, nested
 * credentials and two sets of OTP flags; Lombok generates getters only for the annotated fields.
 */
package app.data.provider;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

public class StartObjectResult {
	public String token;

	public String mobile;

	public String email;

	public String status;

	@Getter
	public int remainingInternalTokenRetries;

	@Getter
	public SdkCredentials request;

	@Getter
	@SerializedName("enableOTP")
	public VerificationFlags enableOTP;

	@Getter
	@SerializedName("enableOTPForWallet")
	public ServiceFlags enableOTPForWallet;

	@Override
	public String toString() {
		// Prints a literal data=null entry and leaves out enableOTPForWallet.
		return "Models_StartObjectResult{" + "token='" + token + '\'' + ", mobile='" + mobile + '\'' + ", email='" + email + '\'' + ", status='" + status + '\'' + ", remainingInternalTokenRetries=" + remainingInternalTokenRetries + ", request=" + request + ", data=" + null + ", enableOTP=" + enableOTP + '}';
	}
}
