package com.futuremind.recyclerviewfastscroll.a;

import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.futuremind.recyclerviewfastscroll.g;
import com.futuremind.recyclerviewfastscroll.k;

public class b_2 extends c_2 {

    private View d;
    private View e;

    @Override
    public View a(ViewGroup container) {
        // attachToRoot is false: the container only supplies layout params, and the caller adds
        // the returned view.
        d = LayoutInflater.from(c()).inflate(g.fastscroll__default_bubble, container, false);
        return d;
    }

    @Override
    public View b(ViewGroup container) {
        e = new View(c());
        // When e().a() is true the inset pads left and right, otherwise top and bottom; the other
        // pair stays 0.
        int offset = e().a() ? 0 : c().getResources().getDimensionPixelSize(com.futuremind.recyclerviewfastscroll.e_2.fastscroll__handle_inset);
        int handleInset = e().a() ? c().getResources().getDimensionPixelSize(com.futuremind.recyclerviewfastscroll.e_2.fastscroll__handle_inset) : 0;
        InsetDrawable handleDrawable = new InsetDrawable(ContextCompat.getDrawable(c(), com.futuremind.recyclerviewfastscroll.f.fastscroll__default_handle), handleInset, offset, handleInset, offset);
        k.a(e, handleDrawable);
        // Width and height swap with e().a(). True gives width fastscroll__handle_clickable_width
        // and height fastscroll__handle_height; false gives the reverse.
        int handleSize = e().a() ?
                c().getResources().getDimensionPixelSize(com.futuremind.recyclerviewfastscroll.e_2.fastscroll__handle_clickable_width) :
                c().getResources().getDimensionPixelSize(com.futuremind.recyclerviewfastscroll.e_2.fastscroll__handle_height);
        int handleSizeActual = e().a() ?
                c().getResources().getDimensionPixelSize(com.futuremind.recyclerviewfastscroll.e_2.fastscroll__handle_height) :
                c().getResources().getDimensionPixelSize(com.futuremind.recyclerviewfastscroll.e_2.fastscroll__handle_clickable_width);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(handleSize, handleSizeActual);
        e.setLayoutParams(layoutParams);
        return e;
    }

    @Override
    protected d_2 j() {
        f.a_2<f> builder = new f.b_2(d);
        builder.a(1.0f);
        builder.b(1.0f);
        f manager = builder.a();
        return new a_2(manager);
    }

    @Override
    protected d_2 l() {
        return null;
    }

    @Override
    public TextView k() {
        // The bubble layout's root must be a TextView, or this cast throws.
        return (TextView)d;
    }

    @Override
    public int b() {
        // Uses measured sizes, which are 0 before layout. The offset is half the handle minus the
        // bubble size and may be negative, e.g. 20 - 60 = -40.
        float handleCenter = e().a() ? e.getHeight() / 2.0f : e.getWidth() / 2.0f;
        int bubbleOffset = e().a() ?
                (int) (handleCenter - d.getHeight()) :
                (int) (handleCenter - d.getWidth());

        return bubbleOffset;
    }
}
