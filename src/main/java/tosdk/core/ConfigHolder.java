/*
 * Declares the user accessors for token, coin balance and login state that WithdrawSdk forwards
 * to.
 */
package tosdk.core;

public class ConfigHolder {


    /**
     * 获取用户登录的token
     */
    public String getToken(){
        throw null;
    }

    /**
     * 获取金币数量
     */
    public int getCoinBalance(){
        throw null;
    }

    public boolean isLoggedIn(){
        throw null;
    }

}
