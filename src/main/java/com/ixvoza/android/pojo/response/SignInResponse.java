/*
 * Sign-in result: whether confirmation is still required, SSO tokens, the user, a fixed product, a
 * migration URL and the billing customers.
 */
package com.ixvoza.android.pojo.response;

import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.FixedProduct;
import com.ixvoza.android.pojo.User;

import java.util.List;

public class SignInResponse {
    public boolean confirmationRequired;
    public SsoData sso;
    public User user;
    public FixedProduct fixedProduct;
    public String migrationUrl;
    public List<BillingCustomer> billingCustomers;
}
