package com.jaldatra.fitbutler.app.contractProfile;

/**
 * The buyer's profile as a package's contract needs it.
 */
public class ContractProfile {
    public String name;
    public String phone;
    public String email;
}
