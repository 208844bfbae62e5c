package com.baidu.vslib.update;

/**
 * 升级模块配置接口实现.
 * 
 */
public class UpdateInfoImpl implements UpdateConfig {
    int code = 0;
    String text = "";

    @Override
    public int getCodeA() {
        return code;
    }

    @Override
    public int getCodeB() {
        return code;
    }

    @Override
    public int getCodeC() {
        return code;
    }

    @Override
    public int getCodeD() {
        return code;
    }

    @Override
    public int getCodeE() {
        return code;
    }

    @Override
    public int getCodeF() {
        return code;
    }

    @Override
    public int getCodeG() {
        return code;
    }

    @Override
    public int getCodeH() {
        return code;
    }

    @Override
    public String getTextA() {
        return text;
    }

    @Override
    public String getTextB() {
        return text;
    }

    @Override
    public String getTextC() {
        return text;
    }

    @Override
    public String getTextD() {
        return text;
    }

    @Override
    public String getTextE() {
        return text;
    }

    @Override
    public String getTextF() {
        return text;
    }

    @Override
    public String getTextG() {
        return text;
    }

    @Override
    public String getTextH() {
        return text;
    }

    @Override
    public int getCodeP() {
        return code;
    }

    @Override
    public int getCodeQ() {
        return code;
    }

    @Override
    public int getCodeR() {
        return code;
    }

    @Override
    public int getCodeS() {
        return code;
    }

    @Override
    public int getCodeT() {
        return code;
    }

    @Override
    public int getCodeU() {
        return code;
    }

    @Override
    public int getCodeV() {
        return code;
    }

    @Override
    public int getCodeW() {
        return code;
    }

    @Override
    public int getCodeX() {
        return code;
    }

    @Override
    public int getCodeY() {
        return code;
    }

    @Override
    public int getCodeZ() {
        return code;
    }

    @Override
    public String getTextI() {
        return text;
    }

    @Override
    public String getTextJ() {
        return text;
    }

    @Override
    public String getTextK() {
        return text;
    }

    @Override
    public String getTextL() {
        return text;
    }

    @Override
    public String getTextN() {
        return text;
    }

    @Override
    public String getTextM() {
        return text;
    }

    @Override
    public String getTextO() {
        return text;
    }
}
