package app.data.provider;

/** The signing of a contract; its Result is what the contract view shows when signing ends. */
public class ContractSigner {
    public static class Result {
    }
}
