/*
 * Runs the download and decode in doInBackground, off the main thread, then hands the bitmap to
 * saveBitmap. It returns the resulting Uri, or null, to onResult through onPostExecute on the main
 * thread.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL

//baixa a imagem da url, salva no cache e devolve a Uri do FileProvider
class ImageDownloadTask(
    context: Context,
    private val url: String,
    private val onResult: (Uri?) -> Unit
) : AsyncTask<Void, Void, Uri?>() {

    /**
     * Holding the context weakly means a collected context only yields a null Uri.
     */
    private val contextRef = WeakReference(context)

    override fun doInBackground(vararg params: Void?): Uri? {
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()

            val inputStream = connection.inputStream
            val bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()

            saveBitmap(bitmap, contextRef)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    //resposta da ImageDownloadTask
    override fun onPostExecute(result: Uri?) {
        super.onPostExecute(result)
        // A null result means the download, decode or save step did not produce a file Uri.
        onResult(result)
    }

    //bitmap é uma imagem carregada no aplicativo
    private fun saveBitmap(bitmap: Bitmap, context: WeakReference<Context>): Uri? {
        // The fixed name means each run overwrites the previously cached image.
        val file = File(context.get()?.cacheDir, "image.jpg")

        return try {
            val outputStream = FileOutputStream(file)
            // use closes the stream even when compress throws; quality 100 keeps full JPEG
            // quality.
            outputStream.use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }

            context.get()?.let {
                // The authority must match a FileProvider declared by the app, otherwise
                // getUriForFile throws and the catch returns null.
                FileProvider.getUriForFile(
                    it,
                    "${context.get()?.packageName}.fileprovider",
                    file
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
