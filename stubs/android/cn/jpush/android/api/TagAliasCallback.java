// Stand-in for the JPush SDK's tag/alias callback: told the result of JPushInterface.setTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /**
     * @param result 0 on success
     */
    void gotResult(int result, String alias, Set<String> tags);
}
