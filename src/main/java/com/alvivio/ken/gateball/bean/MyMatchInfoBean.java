/*
 * Holds the user's match sign-up as two contact blocks, one for the company and one for the team
 * (ranks), each with a name, contact person and phone. The members list comes after them. All
 * values are read through getters only.
 */
package com.alvivio.ken.gateball.bean;

import java.util.List;

/**
 * The user's match sign-up: company, team and members.
 */
public class MyMatchInfoBean {
    /**
     * The company fields and the ranks fields form parallel blocks: name, contact person, phone.
     */
    private String companyName;
    private String companyContacts;
    private String companyPhone;
    private String ranksName;
    private String ranksContacts;
    private String ranksPhone;
    /**
     * Returned as stored, with no copy made, so changes to the returned list show in this bean.
     */
    private List<MembersBean> members;

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyContacts() {
        return companyContacts;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public String getRanksName() {
        return ranksName;
    }

    public String getRanksContacts() {
        return ranksContacts;
    }

    public String getRanksPhone() {
        return ranksPhone;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    /**
     * One member. remarks holds the phone number.
     */
    public static class MembersBean {
        /**
         * Each member has a post, a name and remarks, all plain strings with getters only.
         */
        private String post;
        private String name;
        private String remarks;

        public String getPost() {
            return post;
        }

        public String getName() {
            return name;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
