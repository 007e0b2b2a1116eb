/*
 * Checked exception that carries a numeric code, a message and a detail. The constructor turns a
 * null message or detail into an empty string, and the setters can change all three later.
 */
package unnamed;

/**
 * 错误异常类,包含返回码、错误消息和详情
 */
public class ApiException2 extends Exception {
    private int code;
    private String message;
    private String detail;

    public ApiException2(int code, String message, String detail) {
        super(message);
        this.code = code;
        this.message = message == null ? "" : message;
        this.detail = detail == null ? "" : detail;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns this class's own field, not the superclass text, so after setMessage it can differ
     * from the message passed to super.
     */
    @Override
    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

}
