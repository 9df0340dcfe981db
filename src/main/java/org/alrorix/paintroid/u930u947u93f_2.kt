package org.alrorix.paintroid

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.mellaria.xthgptcts.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.alrorix.paintroid.dialog.TextInputDialog
import java.io.File
import java.net.URL

/**
 * The drawing screen's base: a finger-painting canvas with undo, redo, reset, colour, brush and
 * eraser tools and a description (edited in TextInputDialog). Each tool does its work and then calls its hook; "generate"
 * saves the canvas as a PNG and hands its path and the description to the generate hook. Extras:
 * hideTools, imageUrl (drawn under the strokes), description, createId (the template name).
 */
abstract class u930u947u93f_2 : AppCompatActivity() {
    private lateinit var canvasView: PaintView
    private lateinit var descriptionView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.paintroid_activity)
        canvasView = PaintView(this)
        requireViewById<android.view.ViewGroup>(R.id.paint_canvas).addView(canvasView)
        descriptionView = requireViewById(R.id.tv_description)
        descriptionView.setText(intent.getStringExtra("description"))
        if (intent.getBooleanExtra("hideTools", false)) {
            requireViewById<View>(R.id.paint_tools).visibility = View.GONE
        }
        requireViewById<View>(R.id.btn_undo).setOnClickListener { canvasView.undo(); `णम्ा`() }
        requireViewById<View>(R.id.btn_redo).setOnClickListener { canvasView.redo(); `चखमचमखमरच`() }
        requireViewById<View>(R.id.btn_reset).setOnClickListener { canvasView.reset(); `च्च्रररम`() }
        requireViewById<View>(R.id.btn_color).setOnClickListener { canvasView.nextColor(); `णर्ण`() }
        requireViewById<View>(R.id.btn_brush).setOnClickListener { canvasView.nextBrush(); `तममखाि`() }
        requireViewById<View>(R.id.btn_eraser).setOnClickListener { canvasView.eraser(); `तिे्`() }
        descriptionView.setOnClickListener {
            TextInputDialog(this, descriptionView.text.toString()).apply {
                setOnSubmitListener(object : TextInputDialog.OnSubmitListener {
                    override fun onSubmit(text: String?) { descriptionView.text = text }
                })
            }.show()
            `रचमत्ा`()
        }
        requireViewById<View>(R.id.btn_generate).setOnClickListener {
            val file = File(cacheDir, "paint_${System.currentTimeMillis()}.png")
            file.outputStream().use { canvasView.render().compress(Bitmap.CompressFormat.PNG, 100, it) }
            `णचखचर`(file.path, descriptionView.text.toString())
        }
        val imageUrl = intent.getStringExtra("imageUrl")
        if (!imageUrl.isNullOrEmpty()) {
            lifecycleScope.launch {
                val image = withContext(Dispatchers.IO) {
                    runCatching { URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
                }
                canvasView.background = image
                canvasView.invalidate()
            }
        }
    }

    /** Undo. */
    open fun `णम्ा`() {}

    /** Redo. */
    open fun `चखमचमखमरच`() {}

    /** Reset. */
    open fun `च्च्रररम`() {}

    /** Generate, with the saved drawing's path and the description. */
    abstract fun `णचखचर`(prompt: String, userInputWord: String)

    /** Colour. */
    open fun `णर्ण`() {}

    /** Brushes. */
    open fun `तममखाि`() {}

    /** Eraser. */
    open fun `तिे्`() {}

    /** Description. */
    open fun `रचमत्ा`() {}

    /** The template name: the createId extra, or "" for a new canvas. */
    fun `चर`(): String = intent.getStringExtra("createId") ?: ""

    private class PaintView(context: Context) : View(context) {
        private val colors = intArrayOf(Color.BLACK, Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW)
        private val brushes = floatArrayOf(8f, 16f, 32f)
        private val strokes = ArrayList<Pair<Path, Paint>>()
        private val undone = ArrayList<Pair<Path, Paint>>()
        private var color = 0
        private var brush = 0
        private var erasing = false
        var background: Bitmap? = null

        private fun paint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = brushes[brush]
            this.color = if (erasing) Color.WHITE else colors[color]
        }

        fun undo() { if (strokes.isNotEmpty()) undone.add(strokes.removeAt(strokes.size - 1)); invalidate() }
        fun redo() { if (undone.isNotEmpty()) strokes.add(undone.removeAt(undone.size - 1)); invalidate() }
        fun reset() { strokes.clear(); undone.clear(); invalidate() }
        fun nextColor() { erasing = false; color = (color + 1) % colors.size }
        fun nextBrush() { brush = (brush + 1) % brushes.size }
        fun eraser() { erasing = !erasing }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    undone.clear()
                    strokes.add(Path().apply { moveTo(event.x, event.y) } to paint())
                }
                MotionEvent.ACTION_MOVE -> strokes.lastOrNull()?.first?.lineTo(event.x, event.y)
            }
            invalidate()
            return true
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawColor(Color.WHITE)
            background?.let { canvas.drawBitmap(it, null, android.graphics.Rect(0, 0, width, height), null) }
            strokes.forEach { canvas.drawPath(it.first, it.second) }
        }

        /** The drawing as a bitmap (512 px square when the view is not laid out). */
        fun render(): Bitmap {
            val bitmap = Bitmap.createBitmap(if (width > 0) width else 512, if (height > 0) height else 512, Bitmap.Config.ARGB_8888)
            draw(Canvas(bitmap))
            return bitmap
        }
    }
}
