/*
 * Builds a POST to person/create that adds one or more persons to a group. Each constructor
 * serialises its Person objects into a bracketed list string at once, so later changes to a Person
 * do not reach the request body. mPersons keeps the original objects for the caller. toJsonString
 * joins groupId and that list string into the body, and getHttpEntity wraps it as UTF-8 text.
 */
package com.account.book.quanzi.group.api;

import android.text.TextUtils;

import com.account.book.quanzi.api.TokenQuanZiRequest;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("POST")
public class ProfileCreateRequest extends TokenQuanZiRequest<ProfileCreateResponse> {
    @URLRequireParam(value = "api_method")
    private String api_method = "person/create";
    @URLRequireParam(value = "groupId")
    private String groupId;
    @URLRequireParam(value = "persons")
    public String persons;
    /**
     * Holds the same Person objects without copying them; with the array constructor it is the
     * caller's own array.
     */
    public Person[] mPersons = null;

    public ProfileCreateRequest(String groupId, Person person) {
        this.groupId = groupId;
        // A Person named A with mobile "123" yields "[{name:'A',mobile:'123'}]".
        this.persons = "[" + person.toJsonString() + "]";
        mPersons = new Person[]{person};
    }

    public ProfileCreateRequest(String groupId, Person persons[]) {
        this.groupId = groupId;
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // Commas go only between entries, so two persons give "[{name:'A'},{name:'B'}]" and an
        // empty array gives "[]". A null array throws NullPointerException here.
        final int len = persons.length;
        for (int i = 0; i < len; i++) {
            sb.append(persons[i].toJsonString());
            if (i < len - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        this.persons = sb.toString();
        mPersons = persons;
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            return new StringEntity(toJsonString(), "utf-8");
        } catch (Exception e) {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Hand-built with unquoted keys and single quotes, e.g. {groupId:'g1',persons:[{name:'A'}]};
     * values other than the person name are not escaped.
     */
    @Override
    public String toJsonString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{groupId:'").append(groupId).append("',");
        sb.append("persons:").append(persons).append("}");
        return sb.toString();
    }

    public static class Person {
        public String name;
        public String mobile;
        public String prototypeId;
        // Caller's own object for this person (not sent), e.g. the contact it was made from.
        public Object tag;

        public String toJsonString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{name:'").append(escape(name)).append("'");
            // TextUtils.isEmpty is true for both null and "", so the mobile key is left out in
            // either case.
            if (!TextUtils.isEmpty(mobile)) {
                sb.append(",mobile:'").append(mobile).append("'");
            }
            // The prototypeId key is written only when the value is non-null and non-empty.
            if (prototypeId != null && !TextUtils.isEmpty(prototypeId)) {
                sb.append(",prototypeId:'").append(prototypeId).append("'");
            }
            sb.append("}");
            return sb.toString();
        }

        private static String escape(String s) {
            // A null name comes back as null, and StringBuilder appends it as the text null,
            // giving {name:'null'}.
            if (s == null) {
                return null;
            }
            // Backslashes are doubled first so that the backslashes added before quotes are not
            // doubled again; O'Neil becomes O\'Neil.
            return s.replace("\\", "\\\\").replace("'", "\\'");
        }
    }

}
