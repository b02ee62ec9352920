/*
 * Shares a single Account across callers: getInstance builds the holder on its first call and
 * returns that same object afterwards, and setAccount can replace the empty Account it starts
 * with.
 */
package com.melsatix.alokiddy.model;

public class AccountGlobal {

    private static AccountGlobal mInstance = null;

    private Account account = null;

    private AccountGlobal() {
        account = new Account();
    }

    public static AccountGlobal getInstance() {
        if (mInstance == null) {
            mInstance = new AccountGlobal();
        }
        return mInstance;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }
}
