/*
 * Holds the latest VIP goods list and JSON array in static fields, and answers trial, pay-mode,
 * bind-goods and barrage queries against them through a single shared instance. Goods lookups scan
 * the list passed to setGoodsList, so they give false or null until it is set and again after
 * reset. Trial counts persist through VipUtil under a per-class key. Barrage and comment lists are
 * both parsed from the same asset, falling back to a built-in JSON text when the asset yields
 * nothing.
 */
package app.vip.barrage.data;

import com.ai.vip.bean.BarrageAndComment;
import com.ai.vip.bean.GoodsExtra;
import com.ai.vip.bean.VipGoods;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONArray;
import org.dorravio.privacy.Bridge;

import app.pay.json.OrderParser;
import app.pay.sdk.util.VipUtil;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import org.zenvenix.core.SdkFacade;

/**
 * Default storage and leaf-feature implementation. It keeps only the most
 * recently set VIP goods data and exposes trial / pay-mode / barrage helpers.
 */
public final class VipBarrageRepository implements VipFeature {
    /**
     * Static, so every reference to INSTANCE sees the same list; it stays null until setGoodsList
     * is called.
     */
    private static List<VipGoods> goodsList;
    private static JSONArray array;

    public static final VipBarrageRepository INSTANCE = new VipBarrageRepository();

    private VipBarrageRepository() {}

    @Override
    public void setArray(JSONArray value) {
        array = value;
    }

    @Override
    public JSONArray getArray() {
        return array;
    }

    @Override
    public void setGoodsList(List<VipGoods> value) {
        goodsList = value;
    }

    @Override
    public void consumeTrialChance(String className) {
        // An absent key reads as 2, so the first call stores 1 and the second stores 0.
        int count = VipUtil.readInt("vip_try_buy_file_name", SdkFacade.getContext(), "vip_try_buy_pre" + className, 2);
        // Nothing stops the count at zero: a third call stores -1, which isTrialExhausted still
        // reports as exhausted.
        VipUtil.saveInt("vip_try_buy_file_name", SdkFacade.getContext(), "vip_try_buy_pre" + className, count - 1);
    }

    @Override
    public boolean isTrialExhausted(String className) {
        int count = VipUtil.readInt("vip_try_buy_file_name", SdkFacade.getContext(), "vip_try_buy_pre" + className, 2);
        // With the default of 2, this is false until consumeTrialChance has run twice for the same
        // class name.
        return count <= 0;
    }

    @Override
    public boolean isCyclePay(String goodsId) {
        if (goodsList != null) {
            for (VipGoods it : goodsList) {
                // Intrinsics.areEqual is a null-safe equals, so a null goodsId matches goods whose
                // id is also null.
                if (Intrinsics.areEqual(it.getGoodsId(), goodsId)) {
                    GoodsExtra e = it.getExtra();
                    // A missing extra counts as a non-"1" pay mode; the scan goes on, so any later
                    // duplicate id with mode "1" still returns true.
                    if (Intrinsics.areEqual(e != null ? e.getPayMode() : null, "1")) return true;
                }
            }
        }
        return false;
    }

    @Override
    public String getBindGoodsId(String goodsId) {
        if (goodsList != null) {
            for (VipGoods it : goodsList) {
                if (Intrinsics.areEqual(it.getGoodsId(), goodsId)) {
                    GoodsExtra e = it.getExtra();
                    // Returns at the first matching goods that has an extra, even if its bind id
                    // is null; matches without an extra are skipped.
                    if (e != null) return e.getBindGoodsId();
                }
            }
        }
        return null;
    }

    @Override
    public List<BarrageAndComment> getBarrageList() {
        // The asset is read again on every call, so nothing is cached between this method and
        // getCommentList.
        String json = readAsset("vip_barrage_comment.json");
        if (json == null || json.length() == 0) {
            // Fallback used when the asset is missing, unreadable or empty; it carries both a
            // "barrage" and a "comment" array, so either method can parse it.
            json = "{\n  \"barrage\": [\n    {\n      \"avatar\": \"https://static.example/avatar/01.jpeg\",\n      \"name\": \"U**1\",\n      \"content\": \"于8分钟前开通年会员\"\n    },\n    {\n      \"avatar\": \"https://static.example/avatar/02.jpeg\",\n      \"name\": \"U**2\",\n      \"content\": \"于7分钟前开通年会员\"\n    },\n    {\n      \"avatar\": \"https://static.example/avatar/03.jpeg\",\n      \"name\": \"U**3\",\n      \"content\": \"于7分钟前开通年会员\"\n    },\n    {\n      \"avatar\": \"https://static.example/avatar/04.jpeg\",\n      \"name\": \"U**4\",\n      \"content\": \"于8分钟前开通年会员\"\n    },\n    {\n      \"avatar\": \"https://static.example/avatar/05.jpeg\",\n      \"name\": \"U**5\",\n      \"content\": \"于9分钟前开通年会员\"\n    },\n    {\n      \"avatar\": \"https://static.example/avatar/06.jpeg\",\n      \"name\": \"U**6\",\n      \"content\": \"于9分钟前开通年会员\"\n    },\n    {\n      \"avatar\": \"https://static.example/avatar/07.jpeg\",\n      \"name\": \"U**7\",\n      \"content\": \"于9分钟前开通年会员\"\n    }\n  ],\n  \"comment\": [\n    {\n      \"avatar\": \"https://static.example/avatar/08.jpeg\",\n      \"name\": \"U**8\",\n      \"content\": \"它的语言处理能力真的挺好，我是做编导的，能帮我写脚本，只需要我想好命题就行，真的好用！墙裂推荐！\"\n    },\n    {\n      \"avatar\": \"https://static.example/avatar/09.jpeg\",\n      \"name\": \"U**9\",\n      \"content\": \"我是一个编辑，作为文案工作者，日常需要很多灵感写文档，我是用AI给我灵感，不过生活中有些问题懒得搞也会用到，所以直接买年会员，一天不到1块钱，天天用划算的嘞！\"\n    },\n    {\n      \"avatar\": \"https://static.example/avatar/10.jpeg\",\n      \"name\": \"U**10\",\n      \"content\": \"用AI写论文就算了，可以穿插着写，帮我提升效率，文笔不太好它能帮忙润色就很棒啦\"\n    },\n        {\n      \"avatar\": \"https://static.example/avatar/11.jpeg\",\n      \"name\": \"U**11\",\n      \"content\": \"抖音下载的，我试着问了一个日常困扰我的问题，解释很详细！\"\n    }\n  ]\n}";
        }
        try {
            // The first argument picks which top-level array of the JSON is parsed.
            return OrderParser.INSTANCE.parseBarrages("barrage", json);
        } catch (Exception e) {
            // Any parse failure yields an empty list rather than propagating.
            return CollectionsKt.emptyList();
        }
    }

    @Override
    public List<BarrageAndComment> getCommentList() {
        // Same read and fallback as getBarrageList; only the array key passed to the parser
        // differs.
        String json = readAsset("vip_barrage_comment.json");
        if (json == null || json.length() == 0) {
            json = "{\n  \"barrage\": [\n    {\n      \"avatar\": \"https://static.example/avatar/01.jpeg\",\n      \"name\": \"U**1\",\n      \"content\": \"于8分钟前开通年会员\"\n    },\n    {\n      \"avatar\": \"https://static.example/avatar/02.jpeg\",\n      \"name\": \"U**2\",\n      \"content\": \"于7分钟前开通年会员\"\n    },\n    {\n      \"avatar\": \"https://static.example/avatar/03.jpeg\",\n      \"name\": \"U**3\",\n      \"content\": \"于7分钟前开通年会员\"\n    },\n    {\n      \"avatar\": \"https://static.example/avatar/04.jpeg\",\n      \"name\": \"U**4\",\n      \"content\": \"于8分钟前开通年会员\"\n    },\n    {\n      \"avatar\": \"https://static.example/avatar/05.jpeg\",\n      \"name\": \"U**5\",\n      \"content\": \"于9分钟前开通年会员\"\n    },\n    {\n      \"avatar\": \"https://static.example/avatar/06.jpeg\",\n      \"name\": \"U**6\",\n      \"content\": \"于9分钟前开通年会员\"\n    },\n    {\n      \"avatar\": \"https://static.example/avatar/07.jpeg\",\n      \"name\": \"U**7\",\n      \"content\": \"于9分钟前开通年会员\"\n    }\n  ],\n  \"comment\": [\n    {\n      \"avatar\": \"https://static.example/avatar/08.jpeg\",\n      \"name\": \"U**8\",\n      \"content\": \"它的语言处理能力真的挺好，我是做编导的，能帮我写脚本，只需要我想好命题就行，真的好用！墙裂推荐！\"\n    },\n    {\n      \"avatar\": \"https://static.example/avatar/09.jpeg\",\n      \"name\": \"U**9\",\n      \"content\": \"我是一个编辑，作为文案工作者，日常需要很多灵感写文档，我是用AI给我灵感，不过生活中有些问题懒得搞也会用到，所以直接买年会员，一天不到1块钱，天天用划算的嘞！\"\n    },\n    {\n      \"avatar\": \"https://static.example/avatar/10.jpeg\",\n      \"name\": \"U**10\",\n      \"content\": \"用AI写论文就算了，可以穿插着写，帮我提升效率，文笔不太好它能帮忙润色就很棒啦\"\n    },\n        {\n      \"avatar\": \"https://static.example/avatar/11.jpeg\",\n      \"name\": \"U**11\",\n      \"content\": \"抖音下载的，我试着问了一个日常困扰我的问题，解释很详细！\"\n    }\n  ]\n}";
        }
        try {
            return OrderParser.INSTANCE.parseBarrages("comment", json);
        } catch (Exception e) {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Returns null when no stream is opened or reading fails, which makes both list methods use
     * their built-in JSON.
     */
    private final String readAsset(String name) {
        String content = null;
        // The try-with-resources closes the stream after content is taken, including on the early
        // return below.
        try (InputStream stream = Bridge.INSTANCE.openStream(name)) {
            if (stream != null) {
                try {
                    // Exceptions from reading are swallowed here, leaving content null instead of
                    // a partial string.
                    content = this.readStream(stream);
                } catch (Exception e) {
                }
            }

            return content;
        } catch (IOException e) {
            // A failing close is passed on unchecked, as this method declares nothing.
            throw VipBarrageRepository.<RuntimeException>sneakyThrow(e);
        }
    }

    private final String readStream(InputStream input) throws IOException {
        StringBuilder content = new StringBuilder();
        // No charset is given, so bytes are decoded with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(input));

        while (reader.ready()) {
            // Lines are joined without separators, which keeps JSON valid since its line breaks
            // are only whitespace.
            content.append(reader.readLine());
        }

        return content.toString();
    }

    /**
     * Clears both shared fields for every holder of INSTANCE; lookups then act as if no goods were
     * set.
     */
    public void reset() {
        goodsList = null;
        array = null;
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown unchanged; the
     * RuntimeException return type only lets callers write it after a throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
