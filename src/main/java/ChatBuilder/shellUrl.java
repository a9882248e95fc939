/*
 * Holds a URL with top, left, width and height values and a chat instance; launch passes only the
 * URL to that instance's launcher.
 */
package ChatBuilder;

public class shellUrl
{
    public String url;
    public int top,left,width,height;
    private chat base;        
    public shellUrl(String url,int top,int left,int width,int height,chat base)
    {
        this.url=url;
        this.top=top;
        this.left=left;
        this.width=width;
        this.height=height;
        this.base=base;
    }
    public void launch()
    {
        base.launcher(url);
    }
}
