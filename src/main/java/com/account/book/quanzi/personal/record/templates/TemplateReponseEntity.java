package com.account.book.quanzi.personal.record.templates;

public class TemplateReponseEntity {
}
