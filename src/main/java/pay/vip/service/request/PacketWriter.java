/*
 * Contract for assembling a request string from a payload, cache key, checksum and encryption
 * flag, and for reading back array data or a DataException.
 */
package pay.vip.service.request;

import com.ai.vip.bean.DataException;

import org.json.JSONArray;

/**
 * 请求数据包构建接口
 */
public interface PacketWriter {

    /**
     * 生成请求字符串
     */
    String build(String payload, String cacheKey, String checksum, boolean encrypted);

    /** 获取数组数据 */
    JSONArray getArray();

    DataException parse();
}
