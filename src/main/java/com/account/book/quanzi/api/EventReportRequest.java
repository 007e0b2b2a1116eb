/*
 * POST to log/v2 whose body is the given ReportEvent serialised by Gson into a UTF-8 string,
 * answered by a CommonResponse.
 */
package com.account.book.quanzi.api;

import com.account.book.quanzi.entity.eventReport.ReportEvent;
import com.google.gson.Gson;
import com.michael.corelib.internet.core.annotations.HttpMethod;
import com.michael.corelib.internet.core.annotations.URLRequireParam;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

@HttpMethod("POST")
public class EventReportRequest extends TokenQuanZiRequest<CommonResponse>
{
    @URLRequireParam("api_method")
    private String api_method = "log/v2";

    private ReportEvent reportEvent;

    public EventReportRequest(ReportEvent reportEvent)
    {
        this.reportEvent = reportEvent;
    }

    @Override
    public HttpEntity getHttpEntity ()
    {
        try
        {
            // Without an event no body is built and the method returns null; a failure while
            // building the entity is printed and also yields null.
            if(reportEvent != null)
            {
                StringEntity requestEntity = new StringEntity(new Gson().toJson(reportEvent), "utf-8");
                return requestEntity;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }
}
