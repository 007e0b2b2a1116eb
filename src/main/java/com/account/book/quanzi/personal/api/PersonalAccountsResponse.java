package com.account.book.quanzi.personal.api;

public class PersonalAccountsResponse {
}
