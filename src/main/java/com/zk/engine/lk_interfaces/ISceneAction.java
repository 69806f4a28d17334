package com.zk.engine.lk_interfaces;

/**
 * Open and close take the same systemName; close also reports device type and class ID.
 */
public interface ISceneAction {

    /**
     * 打开情景模式信息采集<br>
     *
     * @param systemName
     *            情景模式名称
     */
    void openSceneInfoCollection(String systemName);

    /**
     * 关闭情景模式信息采集<br>
     *
     * @param systemName
     *            情景模式名称
     * @param belongDevtype
     *            操作系统
     * @param modelClassId
     *            分类ID
     */
    void closeSceneInfoCollection(String systemName, String belongDevtype, long modelClassId);
}
