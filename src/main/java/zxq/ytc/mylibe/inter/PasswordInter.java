package zxq.ytc.mylibe.inter;

/**
 * Delivers the password to the implementer as a plain String.
 */
public interface PasswordInter {

    /**
     * 获取密码
     * @param pasword
     */
    void returtPassword(String pasword);

}
