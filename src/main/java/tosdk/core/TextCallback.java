/*
 * Abstract callback that receives a single text message through onMessage.
 */
package tosdk.core;

public abstract class TextCallback{

    public abstract void onMessage(String msg);

}
