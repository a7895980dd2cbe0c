/*
 * Holds an array of HTTP headers and copies it into a list of new BasicHeader objects with the
 * same names and values.
 */
package unnamed;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class HeaderHolder
{
    private Header[] headers = null;
    private String name = null;
    private String value = null;

    public void setHeaders(Header[] headers)
    {
        this.headers = headers;
    }

    public ArrayList toBasicHeaders()
    {
        // Null and empty arrays both give null rather than an empty list, so callers check for
        // null.
        if(headers == null || headers.length == 0)
            return null;

        ArrayList basicHeaders = new ArrayList();

        for(Header header : headers)
            basicHeaders.add(new BasicHeader(header.getName(), header.getValue()));

        return basicHeaders;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
}
