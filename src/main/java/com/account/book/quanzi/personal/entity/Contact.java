/*
 * Phone contact with an id, a name, its phone entries and a one-character sort letter derived from
 * the name at construction time.
 */
package com.account.book.quanzi.personal.entity;

import com.account.book.quanzi.personal.views.slidebar.CharacterParser;

import java.util.List;

public class Contact {

    private String sortLetter;
    /**
     * Stays null until setPhoneNumbers is called.
     */
    private List<PhoneNumbersBean> phoneNumbers;
    private String contactId;
    private String name;

    public Contact(String contactId, String name) {
        this.contactId = contactId;
        this.name = name;
        // Takes the first character of the spelled-out name in upper case: a spelling "zhang"
        // yields "Z", while a leading digit or symbol fails the [A-Z] test and yields "#". An
        // empty spelling would make substring(0, 1) throw.
        String letter = CharacterParser.getInstance().getSpelling(name)
                .toUpperCase()
                .substring(0, 1);
        // 正则表达式，判断首字母是否是英文字母
        setSortLetter(letter.matches("[A-Z]") ? letter : "#");
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public String getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public List<PhoneNumbersBean> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(List<PhoneNumbersBean> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    /**
     * One phone entry, a number and its label, filled in through the two setters.
     */
    public static class PhoneNumbersBean {
        public void setNumber(String number) {
            this.number = number;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        private String number;
        private String label;
    }
}
