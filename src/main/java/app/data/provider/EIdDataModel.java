/*
 * Holds the same three nullable strings; toString quotes each value, so an unset field prints as
 * 'null'.
 */
package app.data.provider;

public class EIdDataModel {
    public String endPoint = null;
    public String companyID = null;
    public String transactionToken = null;

    @Override
    public String toString() {
        return "Model_eIDData{" +
                "endPoint='" + endPoint + '\'' +
                ", companyID='" + companyID + '\'' +
                ", transactionToken='" + transactionToken + '\'' +
                '}';
    }
}
