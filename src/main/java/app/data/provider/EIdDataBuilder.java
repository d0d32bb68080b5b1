/*
 * A mutable holder whose three public string fields start as null and are set directly or through
 * the matching setters.
 */
package app.data.provider;

public class EIdDataBuilder {
    public String endPoint = null;
    public String companyID = null;
    public String transactionToken = null;

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setTransactionToken(String transactionToken) {
        this.transactionToken = transactionToken;
    }
}
